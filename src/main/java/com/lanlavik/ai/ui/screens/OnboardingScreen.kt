/*
 * Renders a scrollable onboarding page that lists the SIM subscriptions it is given and ends in a
 * single activation button. The screen keeps no state of its own beyond scroll position. The
 * caller supplies the sims list and decides what activation means through onActivateClicked, which
 * is the only way control leaves this screen. An empty list replaces the per-SIM rows with one
 * explanatory card, and the rest of the layout stays the same.
 */
package com.lanlavik.ai.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.SimCard
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.lanlavik.ai.telephony.SimSubscription
import com.lanlavik.ai.ui.components.AdsCard
import com.lanlavik.ai.ui.components.AdsPrimaryButton
import com.lanlavik.ai.ui.components.AdsSunkenCard
import com.lanlavik.ai.ui.components.LozengeStyle
import com.lanlavik.ai.ui.components.StatusLozenge
import com.lanlavik.ai.ui.theme.DsSpacing
import com.lanlavik.ai.ui.theme.DsTypography
import com.lanlavik.ai.ui.theme.dsBackgroundNeutral
import com.lanlavik.ai.ui.theme.dsBrandBlue
import com.lanlavik.ai.ui.theme.dsTextFaint
import com.lanlavik.ai.ui.theme.dsTextSubtle

// ─────────────────────────────────────────────────────────────────────────────
// Onboarding Screen
// ─────────────────────────────────────────────────────────────────────────────

@Composable
fun OnboardingScreen(
    sims: List<SimSubscription>,
    onActivateClicked: () -> Unit
) {
    // Modifier order matters here. The background is applied before the inset and padding
    // modifiers, so the neutral color fills behind the status and navigation bars while the
    // content is pushed inside them. verticalScroll comes last, so scrolling happens within the
    // padded area, and rememberScrollState keeps the offset across recompositions.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(dsBackgroundNeutral)
            .statusBarsPadding()
            .navigationBarsPadding()
            .padding(horizontal = DsSpacing.space250, vertical = DsSpacing.space200)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(DsSpacing.space200)
    ) {
        StatusLozenge(text = "ACMEWORKS · ADS STANDARD", style = LozengeStyle.SUBTLE_BRAND)
        Text(text = "Front Door Intelligence", style = DsTypography.headingLarge)
        Text(
            text = "Autonomous voice concierge for your personal and work phone lines. Zero latency, persistent caller memory, and cloned speech synthesis.",
            style = DsTypography.body.copy(color = dsTextSubtle)
        )

        // The column's spacedBy gap applies around this Spacer too. The distance between the
        // description and the heading is therefore space200 + space100 + space200, not space100
        // alone.
        Spacer(modifier = Modifier.height(DsSpacing.space100))
        Text(
            text = "DETECTED TELEPHONY CHANNELS",
            style = DsTypography.lozengeTag.copy(color = dsTextFaint)
        )

        // This branch is reached when no subscriptions were passed in. It gives the user the two
        // ways to get one listed: inserting a SIM or granting phone access.
        if (sims.isEmpty()) {
            AdsCard(modifier = Modifier.fillMaxWidth()) {
                Column(verticalArrangement = Arrangement.spacedBy(DsSpacing.space050)) {
                    Text(text = "No SIM detected", style = DsTypography.title)
                    Text(
                        text = "Insert a SIM card, or allow phone access when asked, to set up call forwarding.",
                        style = DsTypography.subtle
                    )
                }
            }
        } else {
            // One card is drawn per subscription, in list order. The loop uses no key, so equal
            // entries each get their own card.
            sims.forEach { sim ->
                AdsCard(modifier = Modifier.fillMaxWidth()) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(DsSpacing.space150),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // A null contentDescription marks the icon as decorative for
                            // accessibility services, since the title text next to it already
                            // names the SIM.
                            Icon(
                                imageVector = Icons.Default.SimCard,
                                contentDescription = null,
                                modifier = Modifier.size(24.dp),
                                tint = dsBrandBlue
                            )
                            Column(verticalArrangement = Arrangement.Top) {
                                // slotIndex is shown one-based. For example, slotIndex 0 renders
                                // as "SIM 1 · " followed by the carrier name.
                                Text(
                                    text = "SIM ${sim.slotIndex + 1} · ${sim.carrierName}",
                                    style = DsTypography.title
                                )
                                // A null phoneNumber falls back to the placeholder text, so the
                                // second line is never blank.
                                Text(
                                    text = sim.phoneNumber ?: "Auto-detected on network",
                                    style = DsTypography.subtle
                                )
                            }
                        }
                        // Every listed SIM gets the same READY lozenge. Nothing about the
                        // individual subscription is checked before showing it.
                        StatusLozenge(text = "READY", style = LozengeStyle.SUBTLE_SUCCESS)
                    }
                }
            }
        }

        // This notice appears in both branches, so the user sees what activation will request even
        // when no SIM is listed.
        AdsSunkenCard(modifier = Modifier.fillMaxWidth()) {
            Text(
                text = "Activation asks for access to your phone and contacts, then forwards the calls you don't answer to your AI concierge.",
                style = DsTypography.subtle
            )
        }

        Spacer(modifier = Modifier.height(DsSpacing.space150))

        // The button passes onActivateClicked straight through and adds no logic. Permission
        // requests and forwarding setup happen wherever the caller's callback leads.
        AdsPrimaryButton(
            text = "Activate Lanlavik AI Concierge",
            onClick = onActivateClicked,
            modifier = Modifier.fillMaxWidth()
        )
    }
}
