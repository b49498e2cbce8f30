package com.lanlavik.ai.data

import com.lanlavik.ai.ui.components.LozengeStyle

/**
 * One call log row; timestamp and duration are preformatted strings, and simSlot has no default.
 */
data class CallLogItem(
    val id: String,
    val callerName: String,
    val callerNumber: String,
    val relationship: String = "Contact",
    val timestamp: String,
    val duration: String,
    val lozengeText: String,
    val lozengeStyle: LozengeStyle,
    val summary: String,
    val callerMemory: String = "",
    val callSpecificNote: String = "",
    val transcript: List<TranscriptMessage> = emptyList(),
    val simSlot: Int
)
