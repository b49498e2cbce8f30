package com.lanlavik.ai.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput

import com.lanlavik.ai.data.CallLogItem
import com.lanlavik.ai.ui.theme.DsSpacing
import com.lanlavik.ai.ui.theme.DsTypography
import com.lanlavik.ai.ui.theme.dsTextFaint
import com.lanlavik.ai.ui.theme.dsTextPrimary
import com.lanlavik.ai.ui.theme.dsTextSubtle

/**
 * The detail of one answered call, drawn over the dashboard list. Save hands back
 * (callerNumber, memoryText, id), the order of LanlavikApiClient.saveCallerMemory after deviceId.
 */
@Composable
fun CallDetailModal(
    call: CallLogItem,
    onDismiss: () -> Unit,
    onSaveMemory: (String, String, String) -> Unit
) {
    // Keyed on the call's memory, so the field shows what the server holds after a reload.
    var memoryText by remember(call.id, call.callerMemory) { mutableStateOf(call.callerMemory) }

    // The empty pointerInput takes every touch on the scrim, so the list below stays untouched.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(dsTextPrimary.copy(alpha = 0.4f))
            .pointerInput(Unit) {}
            .statusBarsPadding()
            .navigationBarsPadding()
            .padding(DsSpacing.space200),
        contentAlignment = Alignment.Center
    ) {
        AdsCard(modifier = Modifier.fillMaxWidth()) {
            Column(
                modifier = Modifier.verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(DsSpacing.space150)
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Column(modifier = Modifier.weight(1f)) {
                        Text(text = call.callerName, style = DsTypography.headingMedium)
                        Text(text = "${call.relationship} · ${call.callerNumber}", style = DsTypography.subtle)
                    }
                    StatusLozenge(text = call.lozengeText, style = call.lozengeStyle)
                }
                Text(
                    text = "${call.timestamp} · ${call.duration} · SIM ${call.simSlot + 1}",
                    style = DsTypography.timestamp
                )

                SectionLabel("SUMMARY")
                Text(text = call.summary, style = DsTypography.body)
                if (call.callSpecificNote.isNotBlank()) {
                    SectionLabel("CALL NOTE")
                    Text(text = call.callSpecificNote, style = DsTypography.body.copy(color = dsTextSubtle))
                }

                SectionLabel("TRANSCRIPT")
                AdsSunkenCard(modifier = Modifier.fillMaxWidth()) {
                    Column(verticalArrangement = Arrangement.spacedBy(DsSpacing.space100)) {
                        if (call.transcript.isEmpty()) {
                            Text(text = "No transcript for this call.", style = DsTypography.subtle)
                        }
                        call.transcript.forEach { turn ->
                            Column {
                                Text(text = turn.role, style = DsTypography.lozengeTag.copy(color = dsTextSubtle))
                                Text(text = turn.text, style = DsTypography.body)
                            }
                        }
                    }
                }

                SectionLabel("CALLER MEMORY")
                OutlinedTextField(
                    value = memoryText,
                    onValueChange = { memoryText = it },
                    modifier = Modifier.fillMaxWidth(),
                    textStyle = DsTypography.body
                )

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(DsSpacing.space100, Alignment.End)
                ) {
                    AdsSecondaryButton(text = "Close", onClick = onDismiss)
                    AdsPrimaryButton(
                        text = "Save Memory",
                        onClick = { onSaveMemory(call.callerNumber, memoryText, call.id) }
                    )
                }
            }
        }
    }
}

@Composable
private fun SectionLabel(text: String) {
    Text(text = text, style = DsTypography.lozengeTag.copy(color = dsTextFaint))
}
