package com.lanlavik.ai.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.lanlavik.ai.data.CallLogItem
import com.lanlavik.ai.ui.components.AdsCard
import com.lanlavik.ai.ui.components.StatusLozenge
import com.lanlavik.ai.ui.theme.DsSpacing
import com.lanlavik.ai.ui.theme.DsTypography
import com.lanlavik.ai.ui.theme.dsTextSubtle

/**
 * One recent-call card of the dashboard list; CallItemContent draws the same card.
 */
@Composable
fun CallLogEntry(item: CallLogItem, onCallClicked: (CallLogItem) -> Unit) {
    // Any tap on the full-width card passes this item to onCallClicked.
    AdsCard(
        modifier = Modifier.fillMaxWidth().clickable { onCallClicked(item) },
        content = { CallLogCardContent(item) }
    )
}

@Composable
fun CallLogCardContent(item: CallLogItem) {
    Column(verticalArrangement = Arrangement.spacedBy(DsSpacing.space100)) {
        // Header: caller and relationship on the left, the call's lozenge on the right
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(modifier = Modifier.weight(1f)) {
                Text(text = item.callerName, style = DsTypography.title)
                Text(text = "${item.relationship} · ${item.callerNumber}", style = DsTypography.subtle)
            }
            StatusLozenge(text = item.lozengeText, style = item.lozengeStyle)
        }
        Text(text = item.summary, style = DsTypography.body.copy(color = dsTextSubtle))
        // simSlot is zero-based, so slot 0 is shown as "SIM 1".
        Text(
            text = "${item.timestamp} · ${item.duration} · SIM ${item.simSlot + 1}",
            style = DsTypography.timestamp
        )
    }
}
