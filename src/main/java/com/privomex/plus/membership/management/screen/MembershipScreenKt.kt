/*
 * Maps an active membership's data into the Membership screen state. createMembershipScreen
 * derives the cancellation state first and passes it both into the state and into the footer
 * builder, so the cancel footer entry and the cancellation flow agree. Private helpers pick the
 * status icon, mask the card number, build the optional payment details and assemble the footer
 * list. Missing optional data falls back to empty strings, false or null entries.
 */
package com.privomex.plus.membership.management.screen

import benefits.toActiveBenefitItem
import benefits.toPlusBenefit
import com.privomex.plus.management.api.networking.ActivePlusBenefit
import com.privomex.plus.management.api.networking.PlusBenefit
import com.privomex.plus.management.api.networking.PlusBillingInfo
import com.privomex.plus.management.api.networking.PlusLinks
import com.privomex.plus.management.api.networking.PlusMembershipData
import com.privomex.plus.management.api.networking.PlusPaymentStatus
import com.privomex.plus.management.api.networking.PlusStatus
import com.privomex.plus.management.api.networking.PlusType
import drawables.PieIconIds
import plus.membership.MembershipState
import app.linkify.UiText

/**
 * Footer icons used by footerItemsOf for the help, document and cancel entries respectively.
 */
val helpIconRes = PieIconIds.ic_pie_alert_info_help_circle

val documentIconRes = PieIconIds.ic_pie_documents_document

val closeIconRes = PieIconIds.ic_pie_functionality_close_circle

/**
 * Only the last digits are shown; for example "1234" becomes "**** **** **** 1234".
 */
private fun maskCardNumber(lastDigits: String): String = "**** **** **** $lastDigits"

/**
 * One-time purchases get the day icon, and subscriptions get the repeat icon only when the payment
 * status is Success. A subscription with missing billing data or any other status, or any other
 * type, gets the alert icon.
 */
private fun statusIconFor(membership: PlusMembershipData): Int = when {
    membership.type == PlusType.OneTimePurchase -> PieIconIds.ic_pie_calendar_calendar_day
    membership.type == PlusType.Subscription &&
        membership.billingInfo
            ?.paymentDetails
            ?.status ==
        PlusPaymentStatus.Success -> PieIconIds.ic_pie_calendar_calendar_repeat
    else -> PieIconIds.ic_pie_calendar_calendar_alert
}

/**
 * Cancellation is offered only when the membership is Active and carries cancellation content, and
 * a null immediate-cancellation flag counts as false.
 */
private fun cancellationStateOf(
    membership: PlusMembershipData,
    helpCenterEnquiryId: String,
): MembershipScreenState.Membership.CancellationState {
    val cancellation = membership.cancellation
    return if (membership.status == PlusStatus.Active && cancellation != null) {
        MembershipScreenState.Membership.CancellationState.Available(
            requestTitle = cancellation.preCancellationTitle,
            requestSubtitle = cancellation.preCancellationText,
            requestButtonText = cancellation.preCancellationButtonText,
            confirmationTitle = cancellation.postCancellationTitle,
            confirmationSubtitle = cancellation.postCancellationText,
            confirmationButtonText = cancellation.postCancellationButtonText,
            isImmediateCancellation = cancellation.isImmediateCancellation ?: false,
            helpCenterEnquiryId = helpCenterEnquiryId,
        )
    } else {
        MembershipScreenState.Membership.CancellationState.NotAvailable
    }
}

private fun recurrentPaymentDetailsOf(
    billingInfo: PlusBillingInfo?,
): MembershipScreenState.Membership.RecurrentPaymentDetails? {
    // Both payment details and card info must be present; if either is null there are no recurrent
    // payment details.
    val paymentDetails = billingInfo?.paymentDetails ?: return null
    val cardInfo = billingInfo.cardInfo ?: return null
    return MembershipScreenState.Membership.RecurrentPaymentDetails(
        cardType = cardInfo.type,
        cardNumberMasked = maskCardNumber(cardInfo.lastDigits),
        cardIconUrl = cardInfo.icon.url,
        error = paymentDetails.failureMessage,
    )
}

fun MembershipState.Active.createMembershipScreen(
    screenTitle: UiText,
    helpCenterEnquiryId: String,
): MembershipScreenState {
    val membership = this.membership
    // Computed once and shared, so the cancel footer entry appears exactly when the state is
    // Available.
    val cancellationState = cancellationStateOf(membership, helpCenterEnquiryId)
    return MembershipScreenState.Membership(
        screenTitle = screenTitle,
        membershipId = membership.membershipId,
        benefitsSectionTitle = membership.title.orEmpty(),
        benefits = membership.benefits.map(PlusBenefit::toPlusBenefit),
        activeBenefits = membership.activeBenefits.map(ActivePlusBenefit::toActiveBenefitItem),
        statusIcon = statusIconFor(membership),
        primaryText = membership.billingInfo?.presentation?.title.orEmpty(),
        secondaryText = membership.billingInfo?.presentation?.planDescription.orEmpty(),
        recurrentPaymentDetails = recurrentPaymentDetailsOf(membership.billingInfo),
        footerItems = footerItemsOf(membership.links, cancellationState),
        cancellationState = cancellationState,
        isFreeTrial = membership.isTrial ?: false,
    )
}

/**
 * Always returns three slots in the order help, terms, cancel. A slot is null when its link or the
 * Available state is missing, so callers must skip nulls.
 */
private fun footerItemsOf(
    links: PlusLinks?,
    cancellationState: MembershipScreenState.Membership.CancellationState,
): List<MembershipScreenState.Membership.FooterItem?> = listOf(
    links
        ?.faqsAndHelp
        ?.let {
            MembershipScreenState.Membership.FooterItem(
                iconRes = helpIconRes,
                title = it.text,
                url = it.url,
            )
        },
    links
        ?.termsAndConditions
        ?.let {
            MembershipScreenState.Membership.FooterItem(
                iconRes = documentIconRes,
                title = it.text,
                url = it.url,
            )
        },
    // The cancel entry is only offered while cancellation is available.
    (cancellationState as? MembershipScreenState.Membership.CancellationState.Available)
        ?.let {
            // The cancel entry carries an empty url and takes its title from the request button
            // text.
            MembershipScreenState.Membership.FooterItem(
                iconRes = closeIconRes,
                title = it.requestButtonText,
                url = "",
            )
        },
)
