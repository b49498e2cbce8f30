/*
 * Renders the main dashboard as one scrolling list: a header with an overall status lozenge, two
 * KPI cards, SIM setup cards while no SIM is forwarding, the recent calls or an empty-state card,
 * and a collapsible Call Settings panel once any SIM forwards. The only local state is whether
 * that panel is expanded. Everything else arrives as parameters, and user actions leave through
 * the callbacks, so the caller owns SIM and call state and must recompose with updated values for
 * anything to change. SimCard is shared by the setup list and the settings panel, so a SIM's
 * toggle and mode callbacks behave the same in both places. The call detail modal shows only while
 * selectedCall is non-null, and its dismiss passes null to onCallClicked, so the caller closes it
 * by feeding that null back.
 */
package com.lanlavik.ai.ui.screens

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ExpandLess
import androidx.compose.material.icons.filled.ExpandMore
import androidx.compose.material.icons.filled.PhoneForwarded
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.SimCard
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.lanlavik.ai.data.CallLogItem
import com.lanlavik.ai.telephony.CarrierCodeTable
import com.lanlavik.ai.telephony.ForwardingMode
import com.lanlavik.ai.telephony.SimSubscription
import com.lanlavik.ai.ui.components.AdsCard
import com.lanlavik.ai.ui.components.AdsPrimaryButton
import com.lanlavik.ai.ui.components.AdsSecondaryButton
import com.lanlavik.ai.ui.components.CallDetailModal
import com.lanlavik.ai.ui.components.LozengeStyle
import com.lanlavik.ai.ui.components.StatusLozenge
import com.lanlavik.ai.ui.theme.DsRadius
import com.lanlavik.ai.ui.theme.DsSpacing
import com.lanlavik.ai.ui.theme.DsTypography
import com.lanlavik.ai.ui.theme.dsBackgroundNeutral
import com.lanlavik.ai.ui.theme.dsBackgroundSunken
import com.lanlavik.ai.ui.theme.dsBorder
import com.lanlavik.ai.ui.theme.dsBrandBlue
import com.lanlavik.ai.ui.theme.dsBrandSubtle
import com.lanlavik.ai.ui.theme.dsSuccessGreen
import com.lanlavik.ai.ui.theme.dsSuccessSubtle
import com.lanlavik.ai.ui.theme.dsTextFaint
import com.lanlavik.ai.ui.theme.dsTextPrimary
import com.lanlavik.ai.ui.theme.dsTextSubtle

/**
 * Stateless apart from the panel flag. totalCalls is printed with toString and resolutionRate is
 * printed exactly as given, so any formatting such as a percent sign must already be in the
 * string. onCallClicked serves both for opening a call, through CallLogEntry, and for closing the
 * modal, with null.
 */
@Composable
fun DashboardScreen(
    sims: List<SimSubscription>,
    recentCalls: List<CallLogItem>,
    totalCalls: Int,
    resolutionRate: String,
    agentName: String = "Lanlavik AI",
    voiceProvider: String = "elevenlabs",
    agentStatus: String = "ONLINE · READY",
    selectedCall: CallLogItem? = null,
    onCallClicked: (CallLogItem?) -> Unit,
    onSaveMemory: (String, String, String) -> Unit,
    onToggleSim: (SimSubscription) -> Unit,
    onModeSelected: (SimSubscription, ForwardingMode) -> Unit
) {
    // True as soon as at least one SIM forwards. It picks the header lozenge and the empty-state
    // wording, and it chooses between the setup cards and the settings panel, so exactly one of
    // those two appears. For example, with two SIMs of which one forwards, the header reads
    // ACTIVE, the setup cards are hidden and the settings panel is shown.
    val forwardingActive = sims.any { it.isForwardingActive }
    // remember keeps the flag across recompositions only, so the panel starts collapsed again
    // whenever the screen re-enters composition.
    var isSettingsExpanded by remember { mutableStateOf(false) }

    // The Box lets the modal declared after the list draw on top of it.
    Box(modifier = Modifier.fillMaxSize()) {
        // The background comes before the inset padding, so it also fills the area behind the
        // status and navigation bars, while the content stays inside the bars and the
        // design-system margins.
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .background(dsBackgroundNeutral)
                .statusBarsPadding()
                .navigationBarsPadding()
                .padding(horizontal = DsSpacing.space200, vertical = DsSpacing.space150),
            verticalArrangement = Arrangement.spacedBy(DsSpacing.space200)
        ) {

            // Header: title + status, then subtitle
            item {
                Column(verticalArrangement = Arrangement.spacedBy(DsSpacing.space100)) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(text = "Lanlavik AI", style = DsTypography.headingMedium)
                        // Reflects any SIM forwarding, not a particular line; per-SIM state is
                        // shown on each SimCard.
                        StatusLozenge(
                            text = if (forwardingActive) "ACTIVE" else "STANDBY",
                            style = if (forwardingActive) LozengeStyle.SUBTLE_SUCCESS else LozengeStyle.SUBTLE_NEUTRAL
                        )
                    }
                    Text(
                        text = "Your personal AI that picks up calls when you can't.",
                        style = DsTypography.subtle
                    )
                }
            }

            // KPI cards: calls handled and resolution
            item {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(DsSpacing.space150),
                    verticalAlignment = Alignment.Top
                ) {
                    // Both cards use weight(1f), so they split the row width equally after the
                    // spacing between them.
                    AdsCard(modifier = Modifier.weight(1f)) {
                        Column(verticalArrangement = Arrangement.Top) {
                            Text(text = totalCalls.toString(), style = DsTypography.kpiMetric)
                            Spacer(modifier = Modifier.height(DsSpacing.space050))
                            Text(text = "CALLS HANDLED", style = DsTypography.kpiSub)
                        }
                    }
                    AdsCard(modifier = Modifier.weight(1f)) {
                        Column(verticalArrangement = Arrangement.Top) {
                            Text(text = resolutionRate, style = DsTypography.kpiMetric)
                            Spacer(modifier = Modifier.height(DsSpacing.space050))
                            Text(text = "AI RESOLUTION", style = DsTypography.kpiSub)
                        }
                    }
                }
            }

            // Onboarding flow (SIM forwarding cards) — shown only while nothing is forwarding yet
            if (!forwardingActive) {
                // This block disappears as soon as any SIM starts forwarding; the same SimCards
                // then reappear inside the collapsible settings panel below.
                item {
                    Text(text = "SET UP YOUR LINE", style = DsTypography.lozengeTag.copy(color = dsTextSubtle))
                }
                // Adds one card per SIM, in the order the caller supplies.
                items(sims) { sim ->
                    SimCard(sim, onToggleSim, onModeSelected)
                }
            }

            // Recent calls section header
            item {
                Text(text = "RECENT CALLS", style = DsTypography.lozengeTag.copy(color = dsTextSubtle))
            }

            // An empty list shows a single explanatory card instead of entries; the section header
            // above is shown in both cases.
            if (recentCalls.isEmpty()) {
                item {
                    AdsCard(modifier = Modifier.fillMaxWidth()) {
                        Column(
                            modifier = Modifier.padding(vertical = DsSpacing.space150),
                            verticalArrangement = Arrangement.spacedBy(DsSpacing.space100)
                        ) {
                            Text(text = "No calls yet", style = DsTypography.title)
                            // The hint depends on forwardingActive, so it points to the setup
                            // cards only while they are actually on screen.
                            Text(
                                text = if (!forwardingActive)
                                    "Forward your line above, then have someone call you. When your AI answers, you'll see the call summary and transcript here."
                                else
                                    "Your AI is ready. When someone calls and you don't pick up, it will appear here with a summary of what they said.",
                                style = DsTypography.body.copy(color = dsTextSubtle)
                            )
                        }
                    }
                }
            } else {
                // Calls appear in the order given; this screen does no sorting or filtering.
                items(recentCalls) { call ->
                    CallLogEntry(call, onCallClicked)
                }
            }

            // Call Settings panel, shown once forwarding is active; expands to the per-line
            // forwarding management.
            if (forwardingActive) {
                item {
                    Spacer(modifier = Modifier.height(DsSpacing.space100))
                    // The whole card is the tap target for expanding and collapsing; the chevron
                    // icon is decoration only.
                    AdsCard(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable { isSettingsExpanded = !isSettingsExpanded }
                    ) {
                        Column {
                            Row(
                                modifier = Modifier.fillMaxWidth(),
                                horizontalArrangement = Arrangement.SpaceBetween,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Row(
                                    horizontalArrangement = Arrangement.spacedBy(DsSpacing.space100),
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    Icon(
                                        imageVector = Icons.Filled.Settings,
                                        contentDescription = null,
                                        modifier = Modifier.size(20.dp),
                                        tint = dsTextSubtle
                                    )
                                    Column {
                                        Text(text = "Call Settings", style = DsTypography.title)
                                        // Lists only the forwarding SIMs with 1-based slot
                                        // numbers. For example, if slot 0 on Carrier A and slot 1
                                        // on Carrier B both forward, the result is "SIM 1: Carrier
                                        // A · SIM 2: Carrier B".
                                        val activeForwards = sims
                                            .filter { it.isForwardingActive }
                                            .joinToString(" · ") { "SIM ${it.slotIndex + 1}: ${it.carrierName}" }
                                        Text(
                                            text = if (activeForwards.isNotBlank()) "$activeForwards · Forwarding Active" else "Manage forwarding",
                                            style = DsTypography.subtle.copy(color = dsSuccessGreen)
                                        )
                                    }
                                }
                                Icon(
                                    imageVector = if (isSettingsExpanded) Icons.Filled.ExpandLess else Icons.Filled.ExpandMore,
                                    contentDescription = null,
                                    modifier = Modifier.size(24.dp),
                                    tint = dsTextSubtle
                                )
                            }

                            // When collapsed, the content is removed from composition once the
                            // shrink animation ends, so the SimCards inside are composed only
                            // while the panel is open.
                            AnimatedVisibility(
                                visible = isSettingsExpanded,
                                enter = expandVertically(),
                                exit = shrinkVertically()
                            ) {
                                Column(
                                    modifier = Modifier.padding(top = DsSpacing.space150),
                                    verticalArrangement = Arrangement.spacedBy(DsSpacing.space150)
                                ) {
                                    HorizontalDivider(thickness = 1.dp, color = dsBorder)
                                    // Shows every SIM, not just the forwarding ones, so other
                                    // lines can be switched on or re-moded from here.
                                    sims.forEach { sim ->
                                        SimCard(sim, onToggleSim, onModeSelected)
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Bottom spacing
            item {
                // Extra space at the end of the list so the last card is not flush with the
                // navigation inset.
                Spacer(modifier = Modifier.height(DsSpacing.space200))
            }
        }

        // Drawn after the LazyColumn inside the same Box, so it overlays the list instead of
        // scrolling with it.
        if (selectedCall != null) {
            CallDetailModal(
                call = selectedCall,
                onDismiss = { onCallClicked(null) },
                onSaveMemory = onSaveMemory
            )
        }
    }
}

/**
 * Shows one SIM's forwarding card: a header whose icon, colours and lozenge follow
 * isForwardingActive, a chip for each ForwardingMode, the selected mode's description, the dial
 * code from CarrierCodeTable and a toggle button. It changes no state itself; taps go to
 * onModeSelected and onToggleSim, and the card updates only when the caller passes a changed sim.
 */
@Composable
internal fun SimCard(
    sim: SimSubscription,
    onToggleSim: (SimSubscription) -> Unit,
    onModeSelected: (SimSubscription, ForwardingMode) -> Unit
) {
    val isActive = sim.isForwardingActive
    // Recomputed on every recomposition from the carrier type, selected mode and target number, so
    // choosing another mode changes the shown code once the caller supplies the updated sim. Only
    // setCode is used on this card.
    val activeAction = CarrierCodeTable.getCommand(sim.carrierType, sim.selectedMode, sim.targetVoipNumber)

    AdsCard(modifier = Modifier.fillMaxWidth()) {
        Column(verticalArrangement = Arrangement.spacedBy(DsSpacing.space150)) {
            // Header: icon + SIM name + status
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(DsSpacing.space150),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // A 36 dp circular badge. clip comes before background so the fill is round,
                    // and green means forwarding while brand blue means not forwarding.
                    Box(
                        modifier = Modifier
                            .size(36.dp)
                            .clip(CircleShape)
                            .background(if (isActive) dsSuccessSubtle else dsBrandSubtle),
                        contentAlignment = Alignment.Center
                    ) {
                        Icon(
                            imageVector = if (isActive) Icons.Filled.PhoneForwarded else Icons.Filled.SimCard,
                            contentDescription = null,
                            modifier = Modifier.size(20.dp),
                            tint = if (isActive) dsSuccessGreen else dsBrandBlue
                        )
                    }
                    Column(verticalArrangement = Arrangement.Top) {
                        Text(text = "SIM ${sim.slotIndex + 1}: ${sim.carrierName}", style = DsTypography.title)
                        // A null phone number falls back to the "Primary Line" label.
                        Text(text = sim.phoneNumber ?: "Primary Line", style = DsTypography.subtle)
                    }
                }
                StatusLozenge(
                    text = if (isActive) "ACTIVE" else "OFF",
                    style = if (isActive) LozengeStyle.SUBTLE_SUCCESS else LozengeStyle.SUBTLE_NEUTRAL
                )
            }

            // Mode selector
            Column(verticalArrangement = Arrangement.spacedBy(DsSpacing.space050)) {
                Text(text = "WHEN TO FORWARD:", style = DsTypography.lozengeTag.copy(color = dsTextSubtle))
                FlowRow(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(DsSpacing.space100),
                    verticalArrangement = Arrangement.spacedBy(DsSpacing.space100)
                ) {
                    // One chip per enum constant, in declaration order. The chip equal to
                    // selectedMode is highlighted through background, border, text colour and bold
                    // weight.
                    ForwardingMode.values().forEach { mode ->
                        val isSelected = sim.selectedMode == mode
                        val bg = if (isSelected) dsBrandSubtle else dsBackgroundSunken
                        val border = if (isSelected) dsBrandBlue else dsBorder
                        val text = if (isSelected) dsBrandBlue else dsTextPrimary
                        // clickable comes before padding, so the padded area of the chip is
                        // tappable too, and the shared rounded shape keeps the clip and the border
                        // aligned.
                        Box(
                            modifier = Modifier
                                .clip(RoundedCornerShape(DsRadius.radiusButton))
                                .background(bg)
                                .border(1.dp, border, RoundedCornerShape(DsRadius.radiusButton))
                                .clickable { onModeSelected(sim, mode) }
                                .padding(horizontal = 10.dp, vertical = 6.dp)
                        ) {
                            Text(
                                text = mode.title,
                                style = DsTypography.subtle.copy(
                                    color = text,
                                    fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal
                                )
                            )
                        }
                    }
                }
                // Describes the currently selected mode, not a hovered or pressed chip.
                Text(
                    text = sim.selectedMode.description,
                    style = DsTypography.subtle.copy(color = dsTextFaint)
                )
            }

            HorizontalDivider(thickness = 1.dp, color = dsBorder)

            // Action row: reference code + action button
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Shows the set code whether or not the line is forwarding, so an active card
                // still displays the code for the selected mode.
                Text(
                    text = "Dial: ${activeAction.setCode}",
                    style = DsTypography.referenceCode
                )
                // Both buttons call the same onToggleSim with the same sim; only the label and
                // style differ, so the caller decides from the sim's state whether to pause or
                // start forwarding.
                if (isActive) {
                    AdsSecondaryButton(text = "Pause", onClick = { onToggleSim(sim) })
                } else {
                    AdsPrimaryButton(text = "Forward Line", onClick = { onToggleSim(sim) })
                }
            }
        }
    }
}
