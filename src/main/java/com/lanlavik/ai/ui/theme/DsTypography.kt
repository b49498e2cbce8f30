/*
 * Defines shared Compose TextStyle constants, each setting size, weight, colour and line height so
 * text lines up the same wherever a style is reused. Heading and body styles use SfProFontFamily
 * while data styles use HelveticaFontFamily, and both resolve to the platform sans-serif font.
 */
package com.lanlavik.ai.ui.theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

// ============================================================
// LANLAVIK HYBRID DESIGN SYSTEM — TYPOGRAPHY COMPONENTS
// ============================================================

object DsTypography {
    // Headings
    val headingLarge = TextStyle(
        fontFamily = SfProFontFamily,
        fontSize = 24.sp,
        fontWeight = FontWeight.ExtraBold,
        color = dsTextPrimary,
        letterSpacing = (-0.5).sp,
        lineHeight = 28.8.sp
    )

    /**
     * Line height 20 sp is 1.25 × 16 sp, tighter than body's 21 sp over 13.5 sp, about 1.56.
     */
    val headingMedium = TextStyle(
        fontFamily = SfProFontFamily,
        fontSize = 16.sp,
        fontWeight = FontWeight.Bold,
        color = dsTextPrimary,
        letterSpacing = (-0.2).sp,
        lineHeight = 20.sp
    )

    /**
     * 18.2 sp is 1.3 × 14 sp.
     */
    val title = TextStyle(
        fontFamily = SfProFontFamily,
        fontSize = 14.sp,
        fontWeight = FontWeight.Bold,
        color = dsTextPrimary,
        lineHeight = 18.2.sp
    )

    // Body Text
    val body = TextStyle(
        fontFamily = SfProFontFamily,
        fontSize = 13.5.sp,
        fontWeight = FontWeight.Normal,
        color = dsTextPrimary,
        lineHeight = 21.sp
    )

    /**
     * Same size and line height as body with only the weight raised, so switching between them
     * keeps line positions unchanged.
     */
    val bodyStrong = TextStyle(
        fontFamily = SfProFontFamily,
        fontSize = 13.5.sp,
        fontWeight = FontWeight.SemiBold,
        color = dsTextPrimary,
        lineHeight = 21.sp
    )

    /**
     * 16 sp over 11.5 sp is about 1.39, and the colour is dsTextSubtle rather than the primary
     * text colour.
     */
    val subtle = TextStyle(
        fontFamily = SfProFontFamily,
        fontSize = 11.5.sp,
        fontWeight = FontWeight.Normal,
        color = dsTextSubtle,
        lineHeight = 16.sp
    )

    // Tactical Data
    val kpiMetric = TextStyle(
        fontFamily = HelveticaFontFamily,
        fontSize = 24.sp,
        fontWeight = FontWeight.ExtraBold,
        color = dsTextPrimary,
        letterSpacing = (-0.5).sp,
        lineHeight = 24.sp
    )

    /**
     * 11.4 sp is 1.2 × 9.5 sp, the same metrics as referenceCode.
     */
    val kpiSub = TextStyle(
        fontFamily = HelveticaFontFamily,
        fontSize = 9.5.sp,
        fontWeight = FontWeight.Bold,
        color = dsTextSubtle,
        letterSpacing = 0.8.sp,
        lineHeight = 11.4.sp
    )

    /**
     * Color.Unspecified leaves the colour to the caller or the surrounding content colour, and a
     * line height equal to the 9.5 sp size keeps the tag box tight.
     */
    val lozengeTag = TextStyle(
        fontFamily = HelveticaFontFamily,
        fontSize = 9.5.sp,
        fontWeight = FontWeight.Bold,
        color = Color.Unspecified,
        letterSpacing = 0.6.sp,
        lineHeight = 9.5.sp
    )

    /**
     * 12 sp is 1.2 × 10 sp, the same ratio as kpiSub and referenceCode.
     */
    val timestamp = TextStyle(
        fontFamily = HelveticaFontFamily,
        fontSize = 10.sp,
        fontWeight = FontWeight.SemiBold,
        color = dsTextFaint,
        letterSpacing = 0.8.sp,
        lineHeight = 12.sp
    )

    /**
     * Matches kpiSub except for 0.5 sp letter spacing instead of 0.8 sp, so changing its size or
     * line height makes kpiSub's comment untrue.
     */
    val referenceCode = TextStyle(
        fontFamily = HelveticaFontFamily,
        fontSize = 9.5.sp,
        fontWeight = FontWeight.Bold,
        color = dsTextSubtle,
        letterSpacing = 0.5.sp,
        lineHeight = 11.4.sp
    )
}
