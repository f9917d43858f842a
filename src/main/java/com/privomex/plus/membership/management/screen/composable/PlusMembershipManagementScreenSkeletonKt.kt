/*
 * Draws the loading placeholder by reusing the real content composable with sample data. While it
 * renders, showSkeletonLocal is true. Only the screen title comes from the incoming state.
 * Everything else is fixed filler, so the skeleton keeps the same layout as the loaded screen.
 */
package com.privomex.plus.membership.management.screen.composable

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import benefits.ActivePlusBenefitItem
import benefits.BenefitItem
import com.privomex.plus.membership.management.screen.MembershipScreenState as UiState
import drawables.PieIconIds
import app.linkify.UiText

@Composable
fun PlusMembershipManagementScreenSkeleton(data: UiState, modifier: Modifier = Modifier) {
    // Every composable below this point reads showSkeletonLocal as true.
    CompositionLocalProvider(showSkeletonLocal provides true) {
        // Placeholder content drawn in skeleton mode while loading
        val sameSizeBenefitsContent = remember { sampleMembershipState(data.screenTitle) }
        PlusMembershipManagementScreenContent(sameSizeBenefitsContent, { ignoreItemClick(it) }, modifier)
    }
}

/**
 * Placeholder items ignore clicks, so no logging or navigation can start from the skeleton.
 */
private fun ignoreItemClick(it: UiState.Membership.FooterItem) = Unit

/**
 * The filler labels grow from one word to three words, so rows of different widths still show in
 * skeleton form. Cancellation is NotAvailable and isFreeTrial is false.
 */
private fun sampleMembershipState(screenTitle: UiText): UiState.Membership =
    UiState.Membership(
        screenTitle = screenTitle,
        membershipId = "",
        benefitsSectionTitle = "Lorem ipsum",
        benefits = listOf(BenefitItem("Lorem", "", ""), BenefitItem("Lorem ipsum", "", ""), BenefitItem("Lorem ipsum dolor", "", "")),
        activeBenefits = listOf(ActivePlusBenefitItem(iconId = "", type = "Lorem", body = ""),ActivePlusBenefitItem(iconId = "", type = "Lorem ipsum", body = ""),ActivePlusBenefitItem(iconId = "", type = "Lorem ipsum dolor", body = "")),
        statusIcon = PieIconIds.ic_pie_calendar_calendar_repeat,
        primaryText = "Lorem ipsum dolor",
        secondaryText = "Lorem ipsum dolor sit amet",
        recurrentPaymentDetails = UiState.Membership.RecurrentPaymentDetails("Lorem", "**** **** **** ****", null, null),
        footerItems = listOf(
            UiState.Membership.FooterItem(0, "Lorem ipsum dolor", ""),
            UiState.Membership.FooterItem(0, "Lorem ipsum", ""),
            UiState.Membership.FooterItem(0, "Lorem ipsum dolor", "")
        ),
        cancellationState = UiState.Membership.CancellationState.NotAvailable,
        isFreeTrial = false
    )
