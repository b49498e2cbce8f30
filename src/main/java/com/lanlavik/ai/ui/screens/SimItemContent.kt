package com.lanlavik.ai.ui.screens

import androidx.compose.runtime.Composable

import com.lanlavik.ai.telephony.ForwardingMode
import com.lanlavik.ai.telephony.SimSubscription

/**
 * Draws entry index as a SimCard, passing both callbacks unchanged.
 */
private class SimItemContent(
    private val items: List<Any>,
    private val onToggleSim: (SimSubscription) -> Unit,
    private val onModeSelected: (SimSubscription, ForwardingMode) -> Unit
) : @androidx.compose.runtime.Composable (androidx.compose.foundation.lazy.LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(
        scope: androidx.compose.foundation.lazy.LazyItemScope,
        index: Int
    ) {
        val item = items[index]
        // The cast throws ClassCastException for any entry that is not a SimSubscription.
        SimCard(item as SimSubscription, onToggleSim, onModeSelected)
    }
}
