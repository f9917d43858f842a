/*
 * Sealed set of outcomes for the delivery-pass membership, so callers can match on it
 * exhaustively. Active carries the full timeline and actions, Cancelled only its request date.
 */
package freedelivery.membership

import java.time.LocalDateTime
import java.time.Period

sealed interface MembershipState {

    data class Active(
        val membershipId: String,
        val startDate: LocalDateTime,
        val endDate: LocalDateTime,
        val cancellationAllowed: Boolean,
        val period: Period,
        val price: Int,
        val hasPurchaseExtension: Boolean,
        val activeBenefits: List<String>,
    ) : MembershipState

    data class Cancelled(
        val cancellationRequestDate: LocalDateTime,
    ) : MembershipState

    /**
     * minimumAmount and termsUrl stay null when the plan has no orderValue restriction or terms
     * link.
     */
    data class Purchasable(
        val period: Period,
        val minimumAmount: Int?,
        val termsUrl: String?,
    ) : MembershipState

    data object Inactive : MembershipState

    data class GenericError(val error: Throwable) : MembershipState

    data object NoInternet : MembershipState
}
