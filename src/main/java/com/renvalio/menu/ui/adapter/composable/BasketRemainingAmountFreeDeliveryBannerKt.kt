/*
 * Draws a banner with a gradient outline and a faint gradient fill, holding full-width centred
 * text from the basket free-delivery string resource with remainingAmount inserted. The caller
 * passes the amount already formatted, so no currency handling happens here; a private preview
 * shows the banner inside the app theme.
 */
package com.renvalio.menu.ui.adapter.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.theme.JetBridgeTheme
import html.HtmlText
import app.resources4.StringResources2 as StringResources
import theme.JetTheme

@Composable
internal fun BasketRemainingAmountFreeDeliveryBanner(
    remainingAmount: String, modifier: Modifier = Modifier
) {
    // Border and fill are built from the same two theme colours; they look different only because
    // the fill is drawn at 10% alpha below.
    val gradientBorder = Brush.linearGradient(
        colors = listOf(JetTheme.colors.gradientStart, JetTheme.colors.gradientEnd)
    )
    val gradientBackground = Brush.linearGradient(
        colors = listOf(JetTheme.colors.gradientStart, JetTheme.colors.gradientEnd)
    )

    // Border and background share the theme's small shape, so the faint fill matches the outline.
    Box(
        modifier = modifier
            .border(
                width = 1.dp,
                brush = gradientBorder,
                shape = JetTheme.shapes.small
            )
            .background(
                brush = gradientBackground,
                shape = JetTheme.shapes.small,
                alpha = 0.1F
            ),
        contentAlignment = Alignment.TopStart
    ) {
        // remainingAmount fills the resource's format argument. fillMaxWidth lets the centred
        // alignment span the whole banner rather than the TopStart spot of the box.
        HtmlText(
            text = stringResource(StringResources.basket_remaining_amount_free_delivery, remainingAmount),
            color = JetTheme.colors.textColor,
            style = JetTheme.typography.style,
            textAlign = TextAlign.Center,
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = JetTheme.spacings.horizontal.value,
                    vertical = JetTheme.spacings.vertical.value
                )
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun BasketRemainingAmountFreeDeliveryBannerPreview() {
    JetBridgeTheme {
        // The sample amount is a preformatted string, as the banner expects.
        BasketRemainingAmountFreeDeliveryBanner("£2.5")
    }
}
