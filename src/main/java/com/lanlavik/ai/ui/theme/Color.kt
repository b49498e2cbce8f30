package com.lanlavik.ai.ui.theme

import androidx.compose.ui.graphics.Color

// ============================================================
// LANLAVIK HYBRID DESIGN SYSTEM — COLOR COMPONENTS
// ============================================================

// Background Components
val DsBackgroundNeutral = Color(0xFFF4F5F7)
/**
 * Also serves as onPrimary in the Material scheme, so content on brand blue is white.
 */
val DsBackgroundSurface = Color(0xFFFFFFFF)
val DsBackgroundSunken  = Color(0xFFFAFBFC)

// Border & Stroke Components
val DsBorder     = Color(0xFFEBECF0)
val DsBorderBold = Color(0xFFDFE1E6)

// Typography Components
val DsTextPrimary = Color(0xFF091E42)
val DsTextSubtle  = Color(0xFF5E6C84)
val DsTextFaint   = Color(0xFF8993A4)

// Brand Blue Components
val DsBrandBlue   = Color(0xFF0052CC)
val DsBrandSubtle = Color(0xFFDEEBFF)

// Success Green Components
val DsSuccessGreen  = Color(0xFF36B37E)
val DsSuccessSubtle = Color(0xFFE3FCEF)
/**
 * Each Text colour is a darker shade of its hue, for text on the matching Subtle fill.
 */
val DsSuccessText   = Color(0xFF006644)

// Danger Red Components
val DsDangerRed    = Color(0xFFFF5630)
val DsDangerSubtle = Color(0xFFFFEBE6)
val DsDangerText   = Color(0xFFBF2600)

// Warning Amber Components
val DsWarningAmber  = Color(0xFFFFAB00)
val DsWarningSubtle = Color(0xFFFFF0B3)
/**
 * Warning text is dark navy rather than a darker amber.
 */
val DsWarningText   = Color(0xFF172B4D)
