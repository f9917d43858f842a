/*
 * Renders a subscription block of a heading, a carousel of active benefits and a payment area,
 * stacked in a full-width column on the theme background with medium spacing. One composition
 * local, read at the top, decides loading. While it is true, the heading draws a text-shaped
 * skeleton and the payment area becomes a skeleton placeholder. Otherwise the icon, both texts and
 * the optional card details go to the payment info composable. Callers switch the section into
 * loading by providing that local rather than through a parameter, as the loading preview does.
 */
package com.privomex.plus.membership.management.screen.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import app.theme.JetBridgeTheme
import app.theme3.AppTheme
import benefits.ActivePlusBenefitItem
import benefits.PlusBenefitsCarousel
import benefits.activeBenefitItems
import com.privomex.pie2.components.BadgeShape
import com.privomex.pie2.components.skeleton
import com.privomex.plus.membership.management.screen.MembershipScreenState.Membership.RecurrentPaymentDetails as CardPaymentInfo
import com.privomex.plus.membership.management.screen.composable.showSkeletonLocal as LocalShowSkeleton
import drawables.PieIconIds

@Composable
fun PlusMembershipMySubscriptionSection(
    heading: String,
    activeBenefits: List<ActivePlusBenefitItem>,
    iconId: Int,
    primaryText: String,
    secondaryText: String,
    cardPaymentInfo: CardPaymentInfo?
) {
    // The value comes from the nearest provider above this composable, and this one flag drives
    // the heading skeleton, the carousel argument and the payment branch.
    val isLoading = LocalShowSkeleton.current

    Column(
        Modifier
            .background(AppTheme.colors.background)
            .padding(top = AppTheme.spacings.medium)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(AppTheme.spacings.medium),
        horizontalAlignment = Alignment.Start,
    ) {
        // The column adds only top padding, so the heading pads its own sides; the carousel and
        // payment rows get no side inset from the column.
        Text(
            text = heading,
            modifier = Modifier
                .padding(horizontal = AppTheme.spacings.horizontalPadding)
                .skeleton(BadgeShape.Text, visible = isLoading),
            style = AppTheme.typography.bodyXLarge,
            color = AppTheme.colors.contentDefault,
        )

        PlusBenefitsCarousel(
            activeBenefits,
            enabled = isLoading
        )

        // Only one payment composable is emitted, and the skeleton branch takes none of the
        // payment parameters. A null cardPaymentInfo is passed on unchanged.
        if (isLoading) {
            PlusMembershipManagementPaymentSkeleton()
        } else {
            PlusMembershipManagementPaymentInfo(
                iconResId = iconId,
                primaryText = primaryText,
                secondaryText = secondaryText,
                cardPaymentInfo = cardPaymentInfo
            )
        }
    }
}

// preview

@Preview
@Composable
private fun PlusMembershipMySubscriptionSectionLoadingPreview() {
    // Wraps the populated preview unchanged, so the same data renders in its loading form with
    // only the provided flag differing.
    CompositionLocalProvider(LocalShowSkeleton provides true) {
        PlusMembershipMySubscriptionSectionPreview()
    }
}

@Preview
@Composable
private fun PlusMembershipMySubscriptionSectionPreview() {
    // Sets systemInDarkTheme to true, so this preview renders in the theme's dark setting.
    JetBridgeTheme(systemInDarkTheme = true) {
        PlusMembershipMySubscriptionSection(
            heading = "My subscription",
            activeBenefits = activeBenefitItems,
            iconId = PieIconIds.ic_pie_calendar_calendar_repeat,
            primaryText = "Free trial until 4 April 2025",
            secondaryText = "Then £1.99 per month from 5 April 2025",
            cardPaymentInfo = CardPaymentInfo(
                cardType = "Mastercard",
                cardNumberMasked = "**** **** **** 1234",
                cardIconUrl = null,
                error = "We couldn’t process your payment. Please check your card details — we’ll try again within the next 10 days."
            )
        )
    }
}
