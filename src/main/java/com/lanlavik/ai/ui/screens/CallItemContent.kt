package com.lanlavik.ai.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.lanlavik.ai.data.CallLogItem
import com.lanlavik.ai.ui.components.AdsCard

private class CallItemContent(
    private val items: List<Any>,
    private val onCallClicked: (CallLogItem) -> Unit
) : @Composable androidx.compose.foundation.lazy.LazyItemScope.(
    index: Int
) -> Unit {
    @Composable
    override fun invoke(
        scope: androidx.compose.foundation.lazy.LazyItemScope,
        index: Int
    ) {
        // The cast throws ClassCastException for any entry that is not a CallLogItem.
        val item = items[index] as CallLogItem
        // Any tap on the full-width card passes this item to onCallClicked.
        AdsCard(
            modifier = Modifier.fillMaxWidth().clickable { onCallClicked(item) },
            content = { CallLogCardContent(item) }
        )
    }
}
