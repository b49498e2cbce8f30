/*
 * Draws one call-log row of a lazy list by taking the element at the given index and passing it to
 * CallLogEntry.
 */
package com.lanlavik.ai.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.lanlavik.ai.data.CallLogItem

private class CallItemContent(
    private val items: List<Any>,
    private val onCallClicked: (CallLogItem) -> Unit
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        // The element must be a CallLogItem, otherwise the cast throws ClassCastException.
        CallLogEntry(items[index] as CallLogItem, onCallClicked)
    }
}
