/*
 * Shared styled building blocks for screens: a status tag, primary and secondary buttons, and two
 * kinds of bordered card. All of them draw their look from the theme's design tokens (DsRadius,
 * DsSpacing, DsTypography and the ds colour values), so callers pass only content, click handlers
 * and an optional Modifier. Each caller's modifier is applied first, and the component's own
 * clipping, background, border and padding are chained after it.
 */
package com.lanlavik.ai.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.lanlavik.ai.ui.theme.DsRadius
import com.lanlavik.ai.ui.theme.DsSpacing
import com.lanlavik.ai.ui.theme.DsTypography
import com.lanlavik.ai.ui.theme.dsBackgroundNeutral
import com.lanlavik.ai.ui.theme.dsBackgroundSunken
import com.lanlavik.ai.ui.theme.dsBackgroundSurface
import com.lanlavik.ai.ui.theme.dsBorder
import com.lanlavik.ai.ui.theme.dsBrandBlue
import com.lanlavik.ai.ui.theme.dsBrandSubtle
import com.lanlavik.ai.ui.theme.dsDangerRed
import com.lanlavik.ai.ui.theme.dsSuccessSubtle
import com.lanlavik.ai.ui.theme.dsSuccessText
import com.lanlavik.ai.ui.theme.dsTextPrimary
import com.lanlavik.ai.ui.theme.dsWarningSubtle
import com.lanlavik.ai.ui.theme.dsWarningText

@Composable
fun StatusLozenge(
    text: String,
    style: LozengeStyle = LozengeStyle.SUBTLE_SUCCESS,
    modifier: Modifier = Modifier
) {
    // The when is used as a value, so it must cover every LozengeStyle; it yields a background and
    // foreground pair, e.g. BOLD_DANGER gives a solid danger-red fill with white text.
    val (bg, fg) = when (style) {
        LozengeStyle.BOLD_DANGER -> dsDangerRed to Color.White
        LozengeStyle.SUBTLE_SUCCESS -> dsSuccessSubtle to dsSuccessText
        LozengeStyle.SUBTLE_WARNING -> dsWarningSubtle to dsWarningText
        LozengeStyle.SUBTLE_BRAND -> dsBrandSubtle to dsBrandBlue
        LozengeStyle.SUBTLE_NEUTRAL -> dsBackgroundNeutral to dsTextPrimary
    }

    // Clip comes before background so the fill is cut to the rounded shape, and padding comes last
    // so it insets the text inside that fill.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(DsRadius.radiusLozenge))
            .background(bg)
            .padding(horizontal = 6.dp, vertical = DsSpacing.space025)
    ) {
        Text(
            text = text.uppercase(),
            style = DsTypography.lozengeTag.copy(color = fg)
        )
    }
}

@Composable
fun AdsPrimaryButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true
) {
    val shape = RoundedCornerShape(DsRadius.radiusButton)
    
    // When disabled, the button switches to the neutral fill and primary text at 38% alpha.
    val colors = ButtonDefaults.buttonColors(
        containerColor = dsBrandBlue,
        contentColor = Color.White,
        disabledContainerColor = dsBackgroundNeutral,
        disabledContentColor = dsTextPrimary.copy(alpha = 0.38f)
    )

    Button(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        shape = shape,
        colors = colors,
        contentPadding = PaddingValues(horizontal = 14.dp, vertical = DsSpacing.space100)
    ) {
        // Button supplies LocalContentColor from the colors above, so the label follows the
        // enabled or disabled content colour rather than a fixed typography colour.
        Text(
            text = text,
            style = DsTypography.bodyStrong.copy(color = LocalContentColor.current)
        )
    }
}

@Composable
fun AdsSecondaryButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true
) {
    val shape = RoundedCornerShape(DsRadius.radiusButton)
    
    // The container is the same neutral colour whether enabled or not, so only the faded text
    // marks the disabled state.
    val colors = ButtonDefaults.buttonColors(
        containerColor = dsBackgroundNeutral,
        contentColor = dsTextPrimary,
        disabledContainerColor = dsBackgroundNeutral,
        disabledContentColor = dsTextPrimary.copy(alpha = 0.38f)
    )

    Button(
        onClick = onClick,
        modifier = modifier
            .border(1.dp, dsBorder, RoundedCornerShape(DsRadius.radiusButton)),
        enabled = enabled,
        shape = shape,
        colors = colors,
        contentPadding = PaddingValues(horizontal = DsSpacing.space150, vertical = DsSpacing.space100)
    ) {
        Text(
            text = text,
            style = DsTypography.bodyStrong.copy(color = LocalContentColor.current)
        )
    }
}

@Composable
fun AdsCard(
    modifier: Modifier = Modifier,
    content: @Composable BoxScope.() -> Unit
) {
    // Padding is applied after the border, so content sits space200 inside the outline on every
    // side.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(DsRadius.radiusCard))
            .background(dsBackgroundSurface)
            .border(1.dp, dsBorder, RoundedCornerShape(DsRadius.radiusCard))
            .padding(DsSpacing.space200),
        content = content
    )
}

@Composable
fun AdsSunkenCard(
    modifier: Modifier = Modifier,
    content: @Composable BoxScope.() -> Unit
) {
    // The sunken variant uses the badge radius and the smaller space150 inset over the sunken
    // background.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(DsRadius.radiusBadge))
            .background(dsBackgroundSunken)
            .border(1.dp, dsBorder, RoundedCornerShape(DsRadius.radiusBadge))
            .padding(DsSpacing.space150),
        content = content
    )
}
