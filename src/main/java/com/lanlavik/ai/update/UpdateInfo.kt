/*
 * Describes an available update: version, title, notes, download URL and APK size, which is zero
 * unless given.
 */
package com.lanlavik.ai.update

data class UpdateInfo(
    val version: String,
    val title: String,
    val releaseNotes: String,
    val downloadUrl: String,
    val apkSize: Long = 0L
)
