package com.lanlavik.ai.network

// ─── API Data Models ──────────────────────────────────────────────────────────

data class ServerAgentConfig(
    val agentName: String = "Lanlavik AI",
    val agentVoice: String = "elevenlabs",
    val agentStatus: String = "ONLINE · READY",
    val voipDid: String = "8000000000",
    val totalCalls: Int = 0,
    val resolutionRate: String = "100%"
)
