package com.lanlavik.ai.data

/**
 * One transcript turn; role is a free-form string with no validation.
 */
data class TranscriptMessage(
    val role: String,
    val text: String
)
