/*
 * Immutable dashboard state holding SIM subscriptions, call totals, recent and selected
 * CallLogItem entries, agent display text and sync flags.
 */
package com.lanlavik.ai.ui.viewmodels

import com.lanlavik.ai.data.CallLogItem
import com.lanlavik.ai.telephony.SimSubscription

/**
 * Default values give empty lists, no selected call and isLoading true, so a state built without
 * arguments describes a dashboard that is still loading.
 */
data class DashboardUiState(
    val sims: List<SimSubscription> = emptyList(),
    val totalCallsHandled: Int = 0,
    val autonomousResolutionRate: String = "100%",
    val agentName: String = "Lanlavik AI",
    val voiceProvider: String = "ElevenLabs",
    val agentStatus: String = "ONLINE · READY",
    val voipDid: String = "5550100123",
    val recentCalls: List<CallLogItem> = emptyList(),
    val selectedCall: CallLogItem? = null,
    val isOperating: Boolean = false,
    val selectedPhoneNumber: String = "",
    val isSynced: Boolean = false,
    val isLoading: Boolean = true
)
