/*
 * Keeps four ready-made composable lambdas, each calling BasketTrayBanner with fixed text, theme
 * colours and icons, so one banner setup can be rendered just by invoking the stored lambda. They
 * differ in which icon slots are filled, which colours are used, and whether a bannerStyle or
 * textStyle is passed. Where those arguments are left out, BasketTrayBanner's own defaults apply.
 */
package com.renvalio.menu.ui.adapter.composable.baskettraybutton

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import drawables.PieIconIds
import app.linkify.UiText
import app.resources4.StringResources2
import app.theme3.JetThemeValues

object BasketTrayBannerComposables {
    /**
     * Takes its text from a string resource rather than a literal, and fills only the leading
     * icon, with no tint given.
     */
    val deliverySpendReachedLambda: @Composable () -> Unit = {
        BasketTrayBanner(
            text = UiText.fromResource(StringResources2.basket_cta_delivery_spend_reached),
            backgroundColor = JetThemeValues.colors.containerSubtle,
            contentColor = JetThemeValues.colors.positive,
            leadingIcon = BasketTrayBannerIcon(PieIconIds.ic_pie_bag_basket_basket, null),
        )
    }

    /**
     * Fills only the trailing icon and leaves the leading slot unset.
     */
    val thumbsUpLambda: @Composable () -> Unit = {
        BasketTrayBanner(
            text = UiText.fromString("Don't forget to like and subscribe"),
            backgroundColor = JetThemeValues.colors.containerSubtle,
            contentColor = JetThemeValues.colors.text,
            trailingIcon = BasketTrayBannerIcon(PieIconIds.ic_pie_gestures_thumbs_up, null),
        )
    }

    /**
     * Passes an explicit icon tint and asks for the Embedded style.
     */
    val benefitsOfferLambda: @Composable () -> Unit = {
        BasketTrayBanner(
            text = UiText.fromString("See our latest offers available"),
            backgroundColor = JetThemeValues.colors.containerSubtle,
            contentColor = JetThemeValues.colors.container,
            leadingIcon = BasketTrayBannerIcon(
                iconRes = PieIconIds.ic_pie_benefits_offer_filled,
                contentDescription = null,
                tint = JetThemeValues.colors.text,
            ),
            bannerStyle = BasketTrayBannerStyle.Embedded,
        )
    }

    /**
     * Wraps the banner in a Box painted with the container colour, so that colour shows wherever
     * the banner does not cover, with the banner aligned top-start.
     */
    val travelOffersLambda: @Composable () -> Unit = {
        Box(modifier = Modifier.background(color = JetThemeValues.colors.container), contentAlignment = Alignment.TopStart) {
            // Uses the Standalone style with both icon slots filled; the trailing icon gets no
            // click handler.
            BasketTrayBanner(
                text = UiText.fromString("See our latest offers available"),
                backgroundColor = JetThemeValues.colors.highlight,
                contentColor = JetThemeValues.colors.onHighlight,
                textStyle = JetThemeValues.typography.bodyStrong,
                leadingIcon = BasketTrayBannerIcon(
                    iconRes = PieIconIds.ic_pie_travel_transport_bike,
                    contentDescription = null,
                    tint = JetThemeValues.colors.text,
                ),
                trailingIcon = BasketTrayBannerIcon(
                    iconRes = PieIconIds.ic_pie_alert_info_info_circle,
                    contentDescription = null,
                ),
                bannerStyle = BasketTrayBannerStyle.Standalone,
            )
        }
    }
}
