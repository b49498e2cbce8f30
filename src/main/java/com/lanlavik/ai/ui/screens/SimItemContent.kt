/*
 * Draws one SIM subscription row of a lazy list, passing the toggle and forwarding-mode callbacks
 * along with the element at the index.
 */
package com.lanlavik.ai.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.lanlavik.ai.telephony.ForwardingMode
import com.lanlavik.ai.telephony.SimSubscription

private class SimItemContent(
    private val items: List<Any>,
    private val onToggleSim: (SimSubscription) -> Unit,
    private val onModeSelected: (SimSubscription, ForwardingMode) -> Unit
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        // Casts the element to SimSubscription, which throws ClassCastException for any other
        // type, and hands both callbacks to SimCard as given.
        SimCard(items[index] as SimSubscription, onToggleSim, onModeSelected)
    }
}
