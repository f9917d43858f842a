/*
 * Supplies the embedded membership upsell section as a cold flow. Each collection checks the
 * session, then the hub upsell flag, then fetches upsell info and maps it through
 * PlusEmbeddedUpsellMapper. The flow emits at most one PlusEmbeddedUpsell, always marked Success,
 * and completes empty when a check fails.
 */
package telromex

import app.auth6.AuthState
import app.auth6.SessionProvider
import app.checkout.feature.CheckoutMembershipFeature
import app.modal.ModalType
import featureflags.HubMembershipUpsellFlag
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import membership.repository.MembershipUpsellRepository
import rewards3.LoadingState2 as LoadingState
import rewards3.SectionItem
import rewards3.SectionType
import rewards3.SectionsProvider
import result.onSuccess

class PlusEmbeddedUpsellRepository(
    private val authStateProvider: SessionProvider,
    private val membershipRepository: MembershipUpsellRepository,
    private val plusEmbeddedUpsellMapper: PlusEmbeddedUpsellMapper,
    private val hubMembershipUpsellEnabledFeature: HubMembershipUpsellFlag,
    private val membershipSubscriptionFeature: CheckoutMembershipFeature
) : SectionsProvider {

    // True for a logged-in, non-standard account whose user is not a premium user.
    private fun hasActiveSubscription(): Boolean {
        val authState = authStateProvider.getAuthState()
        return authState is AuthState.LoggedIn &&
            authState.type != AuthState.AccountType.Standard &&
            authState.tokenUserDetails?.isPremiumUser == false
    }

    override operator fun invoke(): Flow<SectionItem<*>> =
        flow {
            // A failed session check ends the flow before the flag is read or any request is made.
            if (!hasActiveSubscription()) {
                return@flow
            }

            if (!hubMembershipUpsellEnabledFeature.isFeatureEnabledSafe()) {
                return@flow
            }

            // The query comes from the PLUS_HUB modal type, and the second argument passes whether
            // the checkout membership feature is on.
            membershipRepository.getUpsellInfo(
                ModalType.PLUS_HUB.remoteQuery,
                membershipSubscriptionFeature.isFeatureEnabledSafe()
            ).onSuccess {
                // Nothing is emitted unless the onSuccess block runs. The id and position come
                // from SectionType.PlusEmbeddedUpsell.
                emit(
                    PlusEmbeddedUpsell(
                        id = SectionType.PlusEmbeddedUpsell.id,
                        content = plusEmbeddedUpsellMapper.toUpsellContent(it),
                        position = SectionType.PlusEmbeddedUpsell.position,
                        LoadingState.Success
                    )
                )
            }
        }
}
