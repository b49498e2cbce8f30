/*
 * Holds fixed corner radii in dp, rising from 3 dp for lozenges through buttons and badges to 8 dp
 * for cards.
 */
package com.lanlavik.ai.ui.theme

import androidx.compose.ui.unit.dp

// ============================================================
// LANLAVIK HYBRID DESIGN SYSTEM — DsRadius COMPONENTS
// ============================================================

object DsRadius {
    val radiusLozenge = 3.dp
    val radiusButton  = 4.dp
    val radiusBadge   = 6.dp
    val radiusCard    = 8.dp
}
