/*
 * Converts a domain MembershipState into the screen's CancellationUiState. Every branch copies the
 * same brand name and terms link. Active keeps its id, dates and refund flag. Cancelled,
 * Purchasable and Inactive all become the Inactive UI state, which differs only in whether a
 * request date and a contact link appear. The error and no-internet states carry only the shared
 * fields.
 */
package com.privomex.freedelivery.management.ui

import freedelivery.membership.MembershipState
import freedelivery.membership.MembershipState.Active as ActiveState
import freedelivery.membership.MembershipState.Cancelled as CancelledState
import freedelivery.membership.MembershipState.GenericError as ErrorState
import freedelivery.membership.MembershipState.Inactive as InactiveState
import freedelivery.membership.MembershipState.NoInternet as NoInternetState
import freedelivery.membership.MembershipState.Purchasable as PurchasableState
import java.time.LocalDateTime

/**
 * now is a parameter, so the 14-day contact-link rule depends only on the arguments.
 * showCancellationForInactive sets cancellationFaqVisible for all three inactive cases, and
 * canRequestRefund is copied from cancellationAllowed.
 */
fun MembershipState.toUiState(
    brandPlusName: String,
    termsUrl: String,
    minOrderValue: String,
    showCancellationForInactive: Boolean,
    now: LocalDateTime,
): CancellationUiState = when (this) {
    is ActiveState -> CancellationUiState.Active(
        brandPlusName = brandPlusName,
        termsUrl = termsUrl,
        membershipId = this.membershipId,
        startDate = this.startDate,
        endDate = this.endDate,
        canRequestRefund = this.cancellationAllowed,
        minOrderValue = minOrderValue
    )

    is CancelledState -> {
        // The contact link appears only once the request is more than 14 days old. A request made
        // 15 days before now gives true, while one made exactly 14 days before gives false,
        // because the comparison is strict.
        val cancellationRequestDate = this.cancellationRequestDate
        CancellationUiState.Inactive(
            brandPlusName = brandPlusName,
            termsUrl = termsUrl,
            cancellationRequestDate = cancellationRequestDate,
            cancellationFaqVisible = showCancellationForInactive,
            showContactUsLink = now.minusDays(14) > cancellationRequestDate,
            minOrderValue = minOrderValue
        )
    }

    is PurchasableState -> CancellationUiState.Inactive(
        brandPlusName = brandPlusName,
        termsUrl = termsUrl,
        cancellationRequestDate = null,
        cancellationFaqVisible = showCancellationForInactive,
        showContactUsLink = false,
        minOrderValue = minOrderValue
    )

    is InactiveState -> CancellationUiState.Inactive(
        brandPlusName = brandPlusName,
        termsUrl = termsUrl,
        cancellationRequestDate = null,
        cancellationFaqVisible = showCancellationForInactive,
        showContactUsLink = false,
        minOrderValue = minOrderValue
    )

    is ErrorState -> CancellationUiState.GenericError(
        brandPlusName = brandPlusName,
        termsUrl = termsUrl
    )

    is NoInternetState -> CancellationUiState.NoInternet(
        brandPlusName = brandPlusName,
        termsUrl = termsUrl,
    )
}
