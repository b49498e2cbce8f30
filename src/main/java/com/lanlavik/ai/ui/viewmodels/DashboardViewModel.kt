package com.lanlavik.ai.ui.viewmodels

import android.annotation.SuppressLint
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.lanlavik.ai.data.CallLogItem
import com.lanlavik.ai.data.ContactReader
import com.lanlavik.ai.data.DeviceContact
import com.lanlavik.ai.network.LanlavikApiClient
import com.lanlavik.ai.telephony.CarrierCodeTable
import com.lanlavik.ai.telephony.CarrierDetector
import com.lanlavik.ai.telephony.ForwardingMode
import com.lanlavik.ai.telephony.SimSubscription
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Holds the dashboard's state: the detected SIMs at once, then, after activation, the server's
 * config, the sync of SIMs and contacts, and the calls the AI answered.
 */
class DashboardViewModel(application: Application) : AndroidViewModel(application) {
    private val carrierDetector = CarrierDetector(application)
    private val contactReader = ContactReader(application)

    // The lanlavik.host system property points the client at one server; without it the
    // client's own host list stays.
    private val apiClient = System.getProperty("lanlavik.host")
        ?.let { LanlavikApiClient(listOf(it)) } ?: LanlavikApiClient()

    @SuppressLint("HardwareIds")
    private val deviceId: String =
        Settings.Secure.getString(application.contentResolver, Settings.Secure.ANDROID_ID) ?: ""

    private var contacts: List<DeviceContact> = emptyList()

    private val _uiState = MutableStateFlow(DashboardUiState(sims = carrierDetector.detectActiveSims()))
    val uiState: StateFlow<DashboardUiState> = _uiState.asStateFlow()

    fun load() {
        viewModelScope.launch {
            var sims = carrierDetector.detectActiveSims()
            val config = apiClient.fetchConfig()
            if (config != null) {
                // Calls forward to the server's VoIP number.
                sims = sims.map { it.copy(targetVoipNumber = config.voipDid) }
                _uiState.update {
                    it.copy(
                        agentName = config.agentName,
                        voiceProvider = config.agentVoice,
                        agentStatus = config.agentStatus,
                        voipDid = config.voipDid,
                        totalCallsHandled = config.totalCalls,
                        autonomousResolutionRate = config.resolutionRate
                    )
                }
            }
            _uiState.update { it.copy(sims = sims) }
            contacts = contactReader.readContacts()
            val synced = apiClient.syncProfileAndContacts(deviceId, sims, contacts)
            val calls = apiClient.fetchCalls(deviceId)
            _uiState.update { it.copy(isSynced = synced, recentCalls = calls, isLoading = false) }
        }
    }

    fun onCallClicked(call: CallLogItem?) {
        _uiState.update { it.copy(selectedCall = call) }
    }

    fun onSaveMemory(callerPhone: String, memoryText: String, callId: String) {
        viewModelScope.launch {
            if (apiClient.saveCallerMemory(deviceId, callerPhone, memoryText, callId)) {
                val calls = apiClient.fetchCalls(deviceId)
                // An open detail follows the reloaded call with the same id.
                _uiState.update { state ->
                    state.copy(
                        recentCalls = calls,
                        selectedCall = state.selectedCall?.let { open -> calls.find { it.id == open.id } ?: open }
                    )
                }
            }
        }
    }

    fun onModeSelected(sim: SimSubscription, mode: ForwardingMode) {
        updateSim(sim) { it.copy(selectedMode = mode) }
    }

    /**
     * Dials the carrier's set code when forwarding is off and its cancel code when it is on, then
     * syncs so the server learns which SIMs forward.
     */
    fun onToggleSim(sim: SimSubscription) {
        val command = CarrierCodeTable.getCommand(sim.carrierType, sim.selectedMode, sim.targetVoipNumber)
        val code = if (sim.isForwardingActive) command.cancelCode else command.setCode
        getApplication<Application>().startActivity(
            Intent(Intent.ACTION_CALL, Uri.parse("tel:" + Uri.encode(code)))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
        updateSim(sim) { it.copy(isForwardingActive = !it.isForwardingActive) }
        viewModelScope.launch {
            val synced = apiClient.syncProfileAndContacts(deviceId, _uiState.value.sims, contacts)
            _uiState.update { it.copy(isSynced = synced) }
        }
    }

    private fun updateSim(sim: SimSubscription, change: (SimSubscription) -> SimSubscription) {
        _uiState.update { state ->
            state.copy(sims = state.sims.map { if (it.subscriptionId == sim.subscriptionId) change(it) else it })
        }
    }
}
