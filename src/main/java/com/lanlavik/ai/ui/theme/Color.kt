package com.lanlavik.ai.ui.theme

import androidx.compose.ui.graphics.Color

// ============================================================
// LANLAVIK HYBRID DESIGN SYSTEM — COLOR COMPONENTS
// ============================================================

// Background Components
val dsBackgroundNeutral = Color(0xFFF4F5F7)
/**
 * Also serves as onPrimary in the Material scheme, so content on brand blue is white.
 */
val dsBackgroundSurface = Color(0xFFFFFFFF)
val dsBackgroundSunken  = Color(0xFFFAFBFC)

// Border & Stroke Components
val dsBorder     = Color(0xFFEBECF0)
val dsBorderBold = Color(0xFFDFE1E6)

// Typography Components
val dsTextPrimary = Color(0xFF091E42)
val dsTextSubtle  = Color(0xFF5E6C84)
val dsTextFaint   = Color(0xFF8993A4)

// Brand Blue Components
val dsBrandBlue   = Color(0xFF0052CC)
val dsBrandSubtle = Color(0xFFDEEBFF)

// Success Green Components
val dsSuccessGreen  = Color(0xFF36B37E)
val dsSuccessSubtle = Color(0xFFE3FCEF)
/**
 * Each Text colour is a darker shade of its hue, for text on the matching Subtle fill.
 */
val dsSuccessText   = Color(0xFF006644)

// Danger Red Components
val dsDangerRed    = Color(0xFFFF5630)
val dsDangerSubtle = Color(0xFFFFEBE6)
val dsDangerText   = Color(0xFFBF2600)

// Warning Amber Components
val dsWarningAmber  = Color(0xFFFFAB00)
val dsWarningSubtle = Color(0xFFFFF0B3)
/**
 * Warning text is dark navy rather than a darker amber.
 */
val dsWarningText   = Color(0xFF172B4D)
