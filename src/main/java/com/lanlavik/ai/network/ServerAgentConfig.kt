package com.lanlavik.ai.network

// ─── API Data Models ──────────────────────────────────────────────────────────

data class ServerAgentConfig(
    val agentName: String = "Lanlavik AI",
    val voiceProvider: String = "elevenlabs",
    val status: String = "ONLINE · READY",
    val voipDid: String = "8000000000",
    val totalCalls: Int = 0,
    val resolutionRate: String = "100%"
)
