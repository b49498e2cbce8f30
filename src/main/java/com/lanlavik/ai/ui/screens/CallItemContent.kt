package com.lanlavik.ai.ui.screens

import androidx.compose.runtime.Composable

import com.lanlavik.ai.data.CallLogItem

private class CallItemContent(
    private val items: List<Any>,
    private val onCallClicked: (CallLogItem) -> Unit
) : @Composable (androidx.compose.foundation.lazy.LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(
        scope: androidx.compose.foundation.lazy.LazyItemScope,
        index: Int
    ) {
        // The cast throws ClassCastException for any entry that is not a CallLogItem.
        val item = items[index] as CallLogItem
        CallLogEntry(item, onCallClicked)
    }
}
