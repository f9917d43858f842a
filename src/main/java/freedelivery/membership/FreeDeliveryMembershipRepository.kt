/*
 * Turns the membership list from MembershipsRepository into one MembershipState for the delivery
 * pass. getEldaTro fetches the list and passes a successful result to asEldaTroStatus. That method
 * takes the first membership whose plan type is deliveryPass, reads its dates, price, period,
 * benefits and allowed actions, then picks a state in a fixed priority order. isMembershipActive
 * judges activity either from the API state string or from which fields are present, depending on
 * a feature flag.
 */
package freedelivery.membership

import app.featureflags2.parseDateTime
import app.featureflags2.MembershipStateFeature
import com.privomex.memberships.api.networking.Membership
import com.renvalio.kirk.Kirk
import logging.ExceptionInfo
import membership.repository.MembershipsRepository
import result.Result as Result2
import result.mapSuccess
import java.time.LocalDateTime
import java.time.Period

class FreeDeliveryMembershipRepository(
    private val kirk: Kirk,
    private val membershipsRepository: MembershipsRepository,
    private val useNewMembershipStateFeature: MembershipStateFeature,
) {
    /**
     * Shared by the three date parses below; it reports each exception it receives to kirk as a
     * handled exception.
     */
    private val errorHandler: (Throwable) -> Unit = { e -> kirk.logHandledException(ExceptionInfo(e)) }

    suspend fun getEldaTro(): Result2<Throwable, MembershipState> =
        membershipsRepository.getMemberships().mapSuccess {
            it.asEldaTroStatus()
        }

    suspend fun List<Membership>.asEldaTroStatus(): MembershipState {
        // An empty list or no deliveryPass plan leaves this null, so every derived value is null
        // and allowedActions is empty. isActive is then false under either flag path, and the
        // result is Inactive.
        val eldaTroMembership: Membership? = firstOrNull {
            it.plan.planType == "deliveryPass"
        }
        val membershipId = eldaTroMembership?.status?.membershipId
        val startDate =
            eldaTroMembership?.status?.timeline?.startDate?.let { startDate ->
                startDate.parseDateTime(errorHandler)
            }
        val endDate =
            eldaTroMembership?.status?.timeline?.expiryDate?.let { expiryDate ->
                expiryDate.parseDateTime(errorHandler)
            }
        val cancelledDate =
            eldaTroMembership?.status?.timeline?.cancellationRequestDate?.let { cancelledDate ->
                cancelledDate.parseDateTime(errorHandler)
            }
        // Flattens the restrictions of all plan benefits and takes the first orderValue one, so a
        // matching restriction on an earlier benefit hides any on later benefits.
        val minimumBasketAmount =
            eldaTroMembership?.plan?.benefits
                ?.flatMap { it.restrictions }
                ?.find { it.type == "orderValue" }?.minimumAmount
        val activeBenefits = eldaTroMembership?.status?.benefits?.map { it.type } ?: emptyList()
        val cancellationPolicyUrl = eldaTroMembership?.plan?.termsAndConditions?.url
        val price = eldaTroMembership?.plan?.price?.amount
        val periodDuration = eldaTroMembership?.plan?.timeline?.duration?.let { Period.parse(it) }
        val allowedActions = eldaTroMembership?.status?.allowedActions ?: emptyList()
        val canBeCancelled = allowedActions.contains("cancel")
        val canBePurchased = allowedActions.contains("purchase")
        val canBeApplied = allowedActions.contains("apply")
        val canBeExtended = allowedActions.contains("purchaseExtension")

        val isActive = isMembershipActive(
            membershipState = eldaTroMembership?.status?.membershipState,
            membershipId = membershipId,
            membershipStartDate = startDate,
            membershipEndDate = endDate,
            period = periodDuration,
            priceAmount = price,
        )

        // Only apply and purchaseExtension matter in practice, because canBePurchased is handled
        // by an earlier branch. For example, allowedActions ["apply"] without an active membership
        // falls through to GenericError.
        val isInactive = !canBePurchased && !canBeApplied && !canBeExtended

        // Branch order sets the priority: a cancellation request date wins even over an otherwise
        // active membership.
        return when {
            cancelledDate != null ->
                MembershipState.Cancelled(cancellationRequestDate = cancelledDate)

            // The null checks are repeated because the flag-on path of isMembershipActive looks
            // only at the state string. A missing price still allows Active and becomes 0.
            isActive && membershipId != null && startDate != null && endDate != null && periodDuration != null ->
                MembershipState.Active(
                    membershipId = membershipId!!,
                    startDate = startDate!!,
                    endDate = endDate!!,
                    cancellationAllowed = canBeCancelled,
                    period = periodDuration!!,
                    price = price ?: 0,
                    hasPurchaseExtension = canBeExtended,
                    activeBenefits = activeBenefits,
                )

            canBePurchased ->
                MembershipState.Purchasable(
                    period = periodDuration ?: defaultPeriod,
                    minimumAmount = minimumBasketAmount,
                    termsUrl = cancellationPolicyUrl,
                )

            isInactive ->
                MembershipState.Inactive
            else ->
                MembershipState.GenericError(Exception("Unknown state"))
        }
    }

    /**
     * Determines if a membership is active.
     *
     * This function checks the membership state using a feature flag to decide whether to use the new or old logic.
     *
     * @param membershipState The current state of the membership.
     * @param membershipId The ID of the membership.
     * @param membershipStartDate The start date of the membership.
     * @param membershipEndDate The end date of the membership.
     * @param period The duration of the membership period.
     * @param priceAmount The price of the membership.
     * @return True if the membership is active, false otherwise.
     */
    suspend fun isMembershipActive(
        membershipState: String?,
        membershipId: String?,
        membershipStartDate: LocalDateTime?,
        membershipEndDate: LocalDateTime?,
        period: Period?,
        priceAmount: Int?,
    ): Boolean =
        if (useNewMembershipStateFeature.isFeatureEnabledSafe()) {
            // A null or unrecognised state string maps to null and yields false, and both
            // cancellation kinds also yield false.
            MembershipStateKind.fromApiName(membershipState) == MembershipStateKind.ACTIVE
        } else {
            // This path ignores membershipState and treats any membership with all five values
            // present as active.
            membershipId != null && membershipStartDate != null && membershipEndDate != null && period != null && priceAmount != null
        }
}
