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
    val HeadingLarge = TextStyle(
        fontFamily = SfProFontFamily,
        fontSize = 24.sp,
        fontWeight = FontWeight.ExtraBold,
        color = DsTextPrimary,
        letterSpacing = (-0.5).sp,
        lineHeight = 28.8.sp
    )

    val HeadingMedium = TextStyle(
        fontFamily = SfProFontFamily,
        fontSize = 16.sp,
        fontWeight = FontWeight.Bold,
        color = DsTextPrimary,
        letterSpacing = (-0.2).sp,
        lineHeight = 20.sp
    )

    /**
     * 18.2 sp is 1.3 × 14 sp. Most other styles use 1.2, e.g. 28.8 = 1.2 × 24.
     */
    val Title = TextStyle(
        fontFamily = SfProFontFamily,
        fontSize = 14.sp,
        fontWeight = FontWeight.Bold,
        color = DsTextPrimary,
        lineHeight = 18.2.sp
    )

    // Body Text
    val Body = TextStyle(
        fontFamily = SfProFontFamily,
        fontSize = 13.5.sp,
        fontWeight = FontWeight.Normal,
        color = DsTextPrimary,
        lineHeight = 21.sp
    )

    /**
     * Differs from Body only in weight, so switching between them never changes line height.
     */
    val BodyStrong = TextStyle(
        fontFamily = SfProFontFamily,
        fontSize = 13.5.sp,
        fontWeight = FontWeight.SemiBold,
        color = DsTextPrimary,
        lineHeight = 21.sp
    )

    val Subtle = TextStyle(
        fontFamily = SfProFontFamily,
        fontSize = 11.5.sp,
        fontWeight = FontWeight.Normal,
        color = DsTextSubtle,
        lineHeight = 16.sp
    )

    // Tactical Data
    val KpiMetric = TextStyle(
        fontFamily = HelveticaFontFamily,
        fontSize = 24.sp,
        fontWeight = FontWeight.ExtraBold,
        color = DsTextPrimary,
        letterSpacing = (-0.5).sp,
        lineHeight = 24.sp
    )

    /**
     * 11.4 sp is 1.2 × 9.5 sp, the same metrics as ReferenceCode.
     */
    val KpiSub = TextStyle(
        fontFamily = HelveticaFontFamily,
        fontSize = 9.5.sp,
        fontWeight = FontWeight.Bold,
        color = DsTextSubtle,
        letterSpacing = 0.8.sp,
        lineHeight = 11.4.sp
    )

    /**
     * The colour is left Unspecified, so it comes from the caller or the surrounding content
     * colour. Line height equals the font size, so the tag takes no extra vertical room.
     */
    val LozengeTag = TextStyle(
        fontFamily = HelveticaFontFamily,
        fontSize = 9.5.sp,
        fontWeight = FontWeight.Bold,
        color = Color.Unspecified,
        letterSpacing = 0.6.sp,
        lineHeight = 9.5.sp
    )

    /**
     * 12 sp is 1.2 × 10 sp.
     */
    val Timestamp = TextStyle(
        fontFamily = HelveticaFontFamily,
        fontSize = 10.sp,
        fontWeight = FontWeight.SemiBold,
        color = DsTextFaint,
        letterSpacing = 0.8.sp,
        lineHeight = 12.sp
    )

    val ReferenceCode = TextStyle(
        fontFamily = HelveticaFontFamily,
        fontSize = 9.5.sp,
        fontWeight = FontWeight.Bold,
        color = DsTextSubtle,
        letterSpacing = 0.5.sp,
        lineHeight = 11.4.sp
    )
}
