/*
 * Immutable UI state of the membership management screen: either loading, or a loaded membership
 * with nested payment, footer and cancellation types. Both states carry the screen title through
 * the sealed base, so it can be read without checking which state is shown.
 */
package com.privomex.plus.membership.management.screen

import androidx.compose.runtime.Immutable
import benefits.ActivePlusBenefitItem
import benefits.BenefitItem
import app.linkify.UiText

@Immutable
sealed class MembershipScreenState(open val screenTitle: UiText) {
    @Immutable
    data class Loading(override val screenTitle: UiText) : MembershipScreenState(screenTitle)

    @Immutable
    data class Membership(
        override val screenTitle: UiText,
        val membershipId: String,
        val benefitsSectionTitle: String,
        val benefits: List<BenefitItem>,
        val activeBenefits: List<ActivePlusBenefitItem>,
        val statusIcon: Int,
        val primaryText: String,
        val secondaryText: String,
        val recurrentPaymentDetails: RecurrentPaymentDetails?,
        val footerItems: List<FooterItem?>,
        val cancellationState: CancellationState,
        val isFreeTrial: Boolean,
    ) : MembershipScreenState(screenTitle) {

        /**
         * Card shown for a recurring payment; error holds the payment failure message, if any.
         */
        @Immutable
        data class RecurrentPaymentDetails(
            val cardType: String,
            val cardNumberMasked: String,
            val cardIconUrl: String?,
            val error: String?,
        )

        /**
         * One link row in the footer; footer lists may hold null entries for absent links.
         */
        @Immutable
        data class FooterItem(
            val iconRes: Int,
            val title: String,
            val url: String,
        )

        @Immutable
        sealed interface CancellationState {
            @Immutable
            object NotAvailable : CancellationState

            /**
             * Texts for the request step and for the confirmation step of the cancellation flow,
             * plus the help-centre enquiry id passed through from screen creation.
             */
            @Immutable
            data class Available(
                val requestTitle: String,
                val requestSubtitle: String,
                val requestButtonText: String,
                val confirmationTitle: String,
                val confirmationSubtitle: String,
                val confirmationButtonText: String,
                val isImmediateCancellation: Boolean,
                val helpCenterEnquiryId: String,
            ) : CancellationState
        }
    }
}
