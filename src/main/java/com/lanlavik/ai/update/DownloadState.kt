/*
 * Four states of an update download, from idle to ready-to-install or failed.
 */
package com.lanlavik.ai.update

enum class DownloadState {
    IDLE,
    DOWNLOADING,
    READY_TO_INSTALL,
    FAILED
}
