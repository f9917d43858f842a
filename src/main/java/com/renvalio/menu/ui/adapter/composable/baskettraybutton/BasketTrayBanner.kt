/*
 * Renders a full-width banner holding an optional leading icon, a line of text and an optional
 * trailing icon, drawn over a background colour in the theme's banner shape. The
 * BasketTrayBannerStyle argument supplies all vertical spacing: an extra bottom band plus top and
 * bottom padding around the row. Each icon descriptor gives a resource, an optional description,
 * an optional tint and an optional click handler, and an icon reacts to taps only when that
 * handler is set. The previews at the end draw samples taken from BasketTrayBannerComposables.
 */
package com.renvalio.menu.ui.adapter.composable.baskettraybutton

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.theme3.JetThemeValues
import app.ui.withTopPadding
import app.theme.JetBridgeTheme
import app.linkify.UiText
import app.linkify.asString

/**
 * Icons use contentColor unless their descriptor sets a tint; with both icons null only the text
 * is shown.
 */
@Composable
fun BasketTrayBanner(
    text: UiText,
    contentColor: Color,
    backgroundColor: Color,
    modifier: Modifier = Modifier,
    textStyle: TextStyle = JetThemeValues.typography.bodyText,
    leadingIcon: BasketTrayBannerIcon? = null,
    trailingIcon: BasketTrayBannerIcon? = null,
    bannerStyle: BasketTrayBannerStyle = BasketTrayBannerStyle.EmbeddedS
) {
    JetBridgeTheme(true) {
            // The background comes before the bottom padding, so the coloured shape also covers
            // the residualSize band below the content. The last clickable has no indication and an
            // empty handler, so taps anywhere on the banner are taken here with no ripple and no
            // effect.
            Box(
                modifier = modifier
                    .fillMaxWidth()
                    .background(
                        backgroundColor,
                        JetThemeValues.shapes.banner.withTopPadding()
                    )
                    .padding(bottom = bannerStyle.residualSize)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null
                    ) { /* no-op */ },
                contentAlignment = Alignment.TopCenter
            ) {
                // The Row wraps its content, so the Box's TopCenter alignment centres the whole
                // icon-and-text group; its padding is vertical only.
                Row(
                    modifier = Modifier.padding(
                        top = bannerStyle.contentPaddingTop,
                        bottom = bannerStyle.contentPaddingBottom
                    ),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    leadingIcon?.let {
                        // Padding comes before size, so the icon spacing lies outside the 20dp
                        // icon and a clickable added after size covers only the icon itself. A
                        // null contentDescription leaves the icon with no accessibility label.
                        Icon(
                            modifier = Modifier
                                .padding(end = JetThemeValues.spacings.iconSpacing)
                                .size(iconSize)
                                .testTag("BasketTrayBannerLeadingIconTestTag")
                                .let { iconModifier ->
                                    if (it.onClick != null) {
                                        // The ripple is unbounded so it can spread past the small
                                        // icon bounds, using the theme ripple colour.
                                        iconModifier.clickable(
                                            indication = ripple(
                                                bounded = false,
                                                color = JetThemeValues.colors.ripple
                                            ),
                                            interactionSource = remember { MutableInteractionSource() },
                                            enabled = true,
                                            onClick = it.onClick
                                        )
                                    } else {
                                        // Without onClick the icon takes no taps of its own; the
                                        // banner's no-op clickable still catches them.
                                        iconModifier
                                    }
                                },
                            painter = rememberVectorPainter(image = ImageVector.vectorResource(id = it.iconRes)),
                            contentDescription = it.contentDescription?.let { contentDescription ->
                                asString(
                                    contentDescription
                                )
                            },
                            tint = it.tint ?: contentColor
                        )
                    }

                    // The text sits between the icons; the gaps come from the icons' own padding,
                    // not from the Row.
                    Text(
                        text = asString(text),
                        color = contentColor,
                        style = textStyle
                    )

                    trailingIcon?.let {
                        // Mirrors the leading icon, but the spacing sits on its start side, facing
                        // the text, and it has its own test tag.
                        Icon(
                            modifier = Modifier
                                .padding(start = JetThemeValues.spacings.iconSpacing)
                                .size(iconSize)
                                .testTag("BasketTrayBannerTrailingIconTestTag")
                                .let { iconModifier ->
                                    if (it.onClick != null) {
                                        iconModifier.clickable(
                                            indication = ripple(
                                                bounded = false,
                                                color = JetThemeValues.colors.ripple
                                            ),
                                            interactionSource = remember { MutableInteractionSource() },
                                            enabled = true,
                                            onClick = it.onClick
                                        )
                                    } else {
                                        iconModifier
                                    }
                                },
                            painter = rememberVectorPainter(image = ImageVector.vectorResource(id = it.iconRes)),
                            contentDescription = it.contentDescription?.let { contentDescription ->
                                asString(
                                    contentDescription
                                )
                            },
                            tint = it.tint ?: contentColor
                        )
                    }
                }
            }
        }
}

/**
 * Shared by both icons; size() sets width and height, so each icon is a 20dp square.
 */
private val iconSize = 20.dp

/**
 * Each preview passes a prebuilt sample lambda from BasketTrayBannerComposables to JetBridgeTheme,
 * with the same true argument the banner passes itself.
 */
@Preview
@Composable
private fun BasketTrayButtonBanner_LeadingIcon_Preview() {
    JetBridgeTheme(true, content = BasketTrayBannerComposables.deliverySpendReachedLambda)
}

@Preview
@Composable
private fun BasketTrayButtonBanner_TrailingIcon_Preview() {
    JetBridgeTheme(true, content = BasketTrayBannerComposables.thumbsUpLambda)
}

@Preview
@Composable
private fun BasketTrayButtonBanner_EmbeddedAndTintedIcon_Preview() {
    JetBridgeTheme(true, content = BasketTrayBannerComposables.benefitsOfferLambda)
}

/**
 * As with the other previews, what this one shows is defined by travelOffersLambda, not here.
 */
@Preview
@Composable
private fun BasketTrayButtonBanner_StandaloneAndBothSideIcons_Preview() {
    JetBridgeTheme(true, content = BasketTrayBannerComposables.travelOffersLambda)
}
