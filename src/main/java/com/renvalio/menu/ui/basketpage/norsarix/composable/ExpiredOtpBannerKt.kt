/*
 * Draws a banner as a Box filled with a three-colour gradient, clipped to the theme's circular
 * shape and outlined with a 1dp theme border, holding a row with a signpost widget and a caption.
 * The caption is a localized string formatted with the given brand name. Everything is built
 * inside JetBridgeTheme, so every JetThemeValues read, including the dark-mode check that picks
 * the gradient, comes from that theme. A private preview renders it with a sample brand under
 * default, font-scale and light/dark variants.
 */
package com.renvalio.menu.ui.basketpage.norsarix.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewFontScale
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import app.widgets.brirotix.BriroTixSignpostWithTextAndModifiableStartCorner
import resources.R
import app.theme.JetBridgeTheme
import app.theme3.JetThemeValues

@Preview
@PreviewFontScale
@PreviewLightDark
@Composable
private fun ExpiredOTPBannerPreview() {
    ExpiredOtpBanner("Sample Brand")
}

/**
 * The three stops are spread evenly along the gradient, running from the first colour to the last.
 */
private val lightGradientColors = listOf(Color(0xfffff2e5), Color(0xfffddfc3), Color(0xffffd3bf))

private val darkGradientColors = listOf(Color(0xffa04c00), Color(0xff663300), Color(0xff31160d))

@Composable
fun ExpiredOtpBanner(
    brandName: String,
    modifier: Modifier = Modifier
) {
    JetBridgeTheme(true) {
        // Palettes are swapped by the theme flag alone; both lists keep three stops, so the
        // gradient shape is the same in either mode.
        val gradientColors = if (JetThemeValues.isDarkTheme) darkGradientColors else lightGradientColors
        val bannerShape = JetThemeValues.shapes.circular

        // Modifier order matters: background and border are drawn before the padding, so the
        // padding sits inside the painted shape.
        Box(
            modifier = modifier
                .background(brush = Brush.linearGradient(gradientColors), shape = bannerShape)
                .border(
                    width = 1.dp,
                    color = JetThemeValues.colors.border,
                    shape = bannerShape
                )
                .padding(vertical = JetThemeValues.spacings.small)
                .testTag("TAG_EXPIRED_OTP_BANNER"),
            contentAlignment = Alignment.TopStart
        ) {
            // Vertical space adds up: the Box's small vertical padding plus the Row's own small
            // vertical padding.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = JetThemeValues.spacings.medium,
                        vertical = JetThemeValues.spacings.small
                    ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                BriroTixSignpostWithTextAndModifiableStartCorner { }
                // The start padding keeps the caption apart from the signpost.
                Text(
                    text = stringResource(R.string.basket_jet_plus_otp_message, brandName),
                    modifier = Modifier.padding(
                        start = JetThemeValues.spacings.small,
                        end = JetThemeValues.spacings.medium
                    ),
                    color = JetThemeValues.colors.textColor,
                    style = JetThemeValues.typography.captionLarge
                )
            }
        }
    }
}
