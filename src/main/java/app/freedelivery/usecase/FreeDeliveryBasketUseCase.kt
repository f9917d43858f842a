/*
 * Decides whether a basket should offer a purchasable free-delivery membership. Only a non-top-up
 * basket, with the feature check passing, for a session the provider reports as a test user, leads
 * to a repository lookup. Any non-Purchasable outcome yields null.
 */
package app.freedelivery.usecase

import app.auth6.SessionProvider
import com.renvalio.experiment.fullstack.BasketPlusPremiumMessageFeature
import freedelivery.membership.FreeDeliveryMembershipRepository
import freedelivery.membership.MembershipState
import result.Result as Result2

class FreeDeliveryBasketUseCase internal constructor(
    private val authStateProvider: SessionProvider,
    private val freeDeliveryMembershipRepository: FreeDeliveryMembershipRepository,
    private val basketPlusPremiumMessageFeatureEnabled: BasketPlusPremiumMessageFeature,
    ) {
    suspend operator fun invoke(isTopUpBasket: Boolean): MembershipState.Purchasable? {
        // These checks return before any repository call, so a top-up basket or a failed feature
        // check never triggers a fetch.
        if (isTopUpBasket || !basketPlusPremiumMessageFeatureEnabled.isFeatureEnabledSafe()) return null
        // A session that is not a test user also gets null without the repository being asked.
        if (!authStateProvider.isTestUser()) return null

        // The safe cast gives null for any state that is not a MembershipState.Purchasable, including the
        // wrapped error.
        return freeDeliveryMembershipRepository.getEldaTro()
            .let { membershipStateResult ->
                when (membershipStateResult) {
                    is Result2.Error -> MembershipState.GenericError(membershipStateResult.value)
                    is Result2.Success -> membershipStateResult.value
                }
            } as? MembershipState.Purchasable
    }
}
