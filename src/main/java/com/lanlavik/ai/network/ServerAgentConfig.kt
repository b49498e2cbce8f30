package com.lanlavik.ai.network

import com.lanlavik.ai.telephony.CarrierCodeTable

// ─── API Data Models ──────────────────────────────────────────────────────────

data class ServerAgentConfig(
    val agentName: String = "Lanlavik AI",
    val agentVoice: String = "elevenlabs",
    val agentStatus: String = "ONLINE · READY",
    val voipDid: String = CarrierCodeTable.DEFAULT_VOIP_TARGET_IN,
    val totalCalls: Int = 0,
    val resolutionRate: String = "100%"
)
