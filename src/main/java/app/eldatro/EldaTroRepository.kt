/*
 * Produces a flow that emits at most one section item. It checks the session first, then the
 * feature flag, then the free-delivery membership. It emits the mapped upsell item only when all
 * three pass, and each collection reruns the checks, skipping the later ones once one fails.
 */
package app.eldatro

import app.auth6.AuthState
import app.auth6.SessionProvider
import app.freedelivery.usecase.FreeDeliveryMembershipStatusUseCase
import featureflags.RewardsOtpManagementCardFlag
import freedelivery.membership.MembershipState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import rewards3.SectionItem
import rewards3.SectionsProvider

class EldaTroRepository(
    private val authStateProvider: SessionProvider,
    private val eldaTroManagementCardFeature: RewardsOtpManagementCardFlag,
    private val getFreeDeliveryMembershipStatusUseCase: FreeDeliveryMembershipStatusUseCase,
    private val oneTimeUpsellMapper: OneTimeUpsellMapper,
) : SectionsProvider {

    private fun isLoggedIn(): Boolean {
        val authState = authStateProvider.getAuthState()

        // A logged-in session of the Standard account type counts as not logged in here, so it
        // never gets the card.
        return authState is AuthState.LoggedIn && authState.type != AuthState.AccountType.Standard
    }

    override fun invoke(): Flow<SectionItem<*>> = flow {
        if (isLoggedIn().not()) return@flow

        if (eldaTroManagementCardFeature.isFeatureEnabledSafe().not()) return@flow

        when (val membershipState = getFreeDeliveryMembershipStatusUseCase()) {
            is MembershipState.ActiveState -> {
                // Only an active membership that lists "unlimitedFreeDelivery" emits an item. An
                // active membership without that benefit emits nothing.
                if ("unlimitedFreeDelivery" in membershipState.activeBenefits) {
                    oneTimeUpsellMapper.map(membershipState).let { eldaTroSectionItem ->
                        emit(eldaTroSectionItem)
                    }
                }
            }

            else -> {
                // Other membership states emit nothing.
            }
        }
    }

}
