package com.lanlavik.ai.ui.theme

import androidx.compose.ui.text.font.FontFamily

// ============================================================
// LANLAVIK HYBRID DESIGN SYSTEM — TYPOGRAPHY COMPONENTS
// ============================================================

// Both families resolve to the platform sans-serif font
val SfProFontFamily = FontFamily.SansSerif
/**
 * Used by the KPI, lozenge, timestamp and reference styles; reassigning it changes only those.
 */
val HelveticaFontFamily = FontFamily.SansSerif
