package com.lanlavik.ai

import android.Manifest
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.lanlavik.ai.ui.screens.DashboardScreen
import com.lanlavik.ai.ui.screens.OnboardingScreen
import com.lanlavik.ai.ui.theme.LanlavikTheme
import com.lanlavik.ai.ui.viewmodels.DashboardViewModel

/**
 * Shows onboarding until the user activates the concierge, then the dashboard, both fed from
 * DashboardViewModel.
 */
class MainActivity : ComponentActivity() {
    private val viewModel: DashboardViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Loads whatever the answer: detection, contacts and the client fall back on refusals.
        val permissionRequest = registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { viewModel.load() }

        setContent {
            LanlavikTheme {
                val state by viewModel.uiState.collectAsStateWithLifecycle()
                var activated by rememberSaveable { mutableStateOf(false) }
                if (!activated) {
                    OnboardingScreen(
                        sims = state.sims,
                        onActivateClicked = {
                            activated = true
                            permissionRequest.launch(
                                arrayOf(
                                    Manifest.permission.READ_PHONE_STATE,
                                    Manifest.permission.READ_PHONE_NUMBERS,
                                    Manifest.permission.READ_CONTACTS,
                                    Manifest.permission.CALL_PHONE
                                )
                            )
                        }
                    )
                } else {
                    DashboardScreen(
                        sims = state.sims,
                        recentCalls = state.recentCalls,
                        totalCalls = state.totalCallsHandled,
                        resolutionRate = state.autonomousResolutionRate,
                        agentName = state.agentName,
                        voiceProvider = state.voiceProvider,
                        agentStatus = state.agentStatus,
                        selectedCall = state.selectedCall,
                        onCallClicked = viewModel::onCallClicked,
                        onSaveMemory = viewModel::onSaveMemory,
                        onToggleSim = viewModel::onToggleSim,
                        onModeSelected = viewModel::onModeSelected
                    )
                }
            }
        }
    }
}
