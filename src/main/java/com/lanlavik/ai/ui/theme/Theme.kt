/*
 * Maps the design system colour constants into a Material 3 light colour scheme and provides it to
 * content through MaterialTheme. Only colours are set, so typography and shapes keep Material
 * defaults, and scheme slots not named here keep their default light values.
 */
package com.lanlavik.ai.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable

// ============================================================
// LANLAVIK HYBRID DESIGN SYSTEM — MATERIAL THEME BRIDGE
// ============================================================

private val LightColorScheme = lightColorScheme(
    primary = dsBrandBlue,
    onPrimary = dsBackgroundSurface,
    primaryContainer = dsBrandSubtle,
    onPrimaryContainer = dsBrandBlue,
    secondary = dsTextSubtle,
    background = dsBackgroundNeutral,
    surface = dsBackgroundSurface,
    surfaceVariant = dsBackgroundSunken,
    outline = dsBorder,
    outlineVariant = dsBorderBold
)

/**
 * Always applies the light scheme, since no dark scheme is defined here.
 */
@Composable
fun LanlavikTheme(
    content: @Composable () -> Unit
) {
    MaterialTheme(
        colorScheme = LightColorScheme,
        content     = content
    )
}
