/*
 * Holds three fixed composable lambdas with a LazyItemScope receiver, so each can be passed as the
 * content of one item in a lazy list.
 */
package com.lanlavik.ai.ui.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.lanlavik.ai.ui.theme.DsSpacing
import com.lanlavik.ai.ui.theme.DsTypography
import com.lanlavik.ai.ui.theme.dsTextFaint

/**
 * Item content blocks for the lazy list in DashboardScreen.kt.
 */
object DashboardScreenComposables {

    /**
     * Copies the shared lozengeTag style with only its color replaced by dsTextFaint, leaving the
     * shared style unchanged.
     */
    val setUpCallForwardingLabel: @Composable LazyItemScope.() -> Unit = {
        Text("SET UP CALL FORWARDING", style = DsTypography.lozengeTag.copy(color = dsTextFaint))
    }

    /**
     * The space050 spacer sits inside the same item as the header, so the gap above the header
     * moves with it.
     */
    val recentCallsHeader: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(DsSpacing.space050))
        Text("RECENT CALLS", style = DsTypography.lozengeTag.copy(color = dsTextFaint))
    }

    /**
     * Renders no content, only space200 of vertical space.
     */
    val bottomSpacer: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(DsSpacing.space200))
    }
}
