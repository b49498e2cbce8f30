package com.lanlavik.ai.ui.theme

import androidx.compose.ui.unit.dp

// ============================================================
// LANLAVIK HYBRID DESIGN SYSTEM — DsSpacing COMPONENTS
// ============================================================

object DsSpacing {
    /**
     * The suffix is hundredths of 8 dp: space150 = 1.5 × 8 = 12 dp.
     */
    val space025 = 2.dp
    val space050 = 4.dp
    val space100 = 8.dp
    val space150 = 12.dp
    val space200 = 16.dp
    val space250 = 20.dp
    val space300 = 24.dp
}
