package com.lanlavik.ai.ui.theme

import androidx.compose.ui.unit.dp

// ============================================================
// LANLAVIK HYBRID DESIGN SYSTEM — DsSpacing COMPONENTS
// ============================================================

object DsSpacing {
    /**
     * The suffix is hundredths of 8 dp: Space150 = 1.5 × 8 = 12 dp.
     */
    val Space025 = 2.dp
    val Space050 = 4.dp
    val Space100 = 8.dp
    val Space150 = 12.dp
    val Space200 = 16.dp
    val Space250 = 20.dp
    val Space300 = 24.dp
}
