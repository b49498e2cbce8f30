package com.lanlavik.ai

import android.app.Application

/**
 * onCreate only calls the base class; no app-wide setup runs here.
 */
class LanlavikApplication : Application() {
    override fun onCreate() {
        super.onCreate()
    }
}
