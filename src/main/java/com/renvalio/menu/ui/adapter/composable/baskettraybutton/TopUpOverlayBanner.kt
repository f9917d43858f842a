/*
 * Renders the top-up banner by configuring BasketTrayBanner with a formatted resource string,
 * highlight colours, elevation and two tinted icons, and adds a preview that shows it inside the
 * theme. The caller's modifier is extended rather than replaced. The click on the whole banner and
 * the click on the trailing icon are separate callbacks.
 */
package com.renvalio.menu.ui.adapter.composable.baskettraybutton

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import app.linkify.FormatArg
import app.linkify.UiText
import app.resources.DrawableIds
import app.resources4.StringResources2
import app.theme.JetBridgeTheme
import app.theme3.JetThemeValues
import app.ui.surface
import app.ui.withTopPadding

/**
 * topUpMinimumOrderValue is inserted unchanged as a string format argument, so the caller must
 * pass it already formatted, for example "£5".
 */
@Composable
fun TopUpOverlayBanner(
    topUpMinimumOrderValue: String,
    onTrailingIconClick: () -> Unit,
    modifier: Modifier = Modifier,
    onBannerClick: (() -> Unit)? = null,
) {
    // Modifier order matters here: padding comes before surface, so the top spacing stays outside
    // the elevated shape, and clickable comes last, so its touch area leaves out that spacing.
    BasketTrayBanner(
        text = UiText.fromResource(
            StringResources2.basket_tray_container_topup_overlay_title,
            FormatArg.StringArg(topUpMinimumOrderValue),
        ),
        backgroundColor = JetThemeValues.colors.highlight,
        contentColor = JetThemeValues.colors.onHighlight,
        modifier = modifier
            .padding(
                top = JetThemeValues.spacings.medium,
            )
            .surface(
                elevation = JetThemeValues.elevations.elevation02,
                shape = JetThemeValues.shapes.rounded.withTopPadding(),
            )
            // The banner only reacts to clicks when onBannerClick is set.
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple(color = JetThemeValues.colors.ripple),
                enabled = onBannerClick != null,
                onClick = { onBannerClick?.invoke() },
            ),
        textStyle = JetThemeValues.typography.bodyStrong,
        leadingIcon = BasketTrayBannerIcon(
            iconRes = DrawableIds.ic_pie_travel_transport_bike,
            contentDescription = null,
            tint = JetThemeValues.colors.onHighlight,
        ),
        trailingIcon = BasketTrayBannerIcon(
            iconRes = DrawableIds.ic_pie_alert_info_info_circle,
            contentDescription = null,
            tint = JetThemeValues.colors.onHighlight,
            onClick = onTrailingIconClick,
        ),
        bannerStyle = BasketTrayBannerStyle.Embedded,
    )
}

@Preview
@Composable
private fun TopUpOverlayBannerPreview() {
    JetBridgeTheme(true) {
        // Uses a sample minimum value and a no-op trailing-icon callback; onBannerClick stays
        // null, so the banner itself cannot be clicked.
        TopUpOverlayBanner("£5", {})
    }
}
