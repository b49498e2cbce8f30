package com.lanlavik.ai.ui.theme

import androidx.compose.ui.unit.dp

// ============================================================
// LANLAVIK HYBRID DESIGN SYSTEM — DsRadius COMPONENTS
// ============================================================

object DsRadius {
    /**
     * Radii rise from lozenge (3 dp) to card (8 dp).
     */
    val RadiusLozenge = 3.dp
    val RadiusButton  = 4.dp
    val RadiusBadge   = 6.dp
    val RadiusCard    = 8.dp
}
