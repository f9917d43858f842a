/*
 * Decides whether the partner BriteNex entry applies to the current user by running three checks
 * in order. The account check and the feature flag are checked first, so the repository is only
 * queried once both pass. The result is true only if memberships load successfully and at least
 * one benefit, across all memberships, has that type.
 */
package app.cynovex

import app.auth6.AuthState.AccountType
import app.auth6.AuthState.LoggedIn
import app.auth6.SessionProvider
import com.privomex.memberships.api.networking.Membership
import com.privomex.memberships.api.networking.MembershipStatusBenefit
import com.renvalio.experiment.fullstack.BriteNexCarouselFeature
import membership.repository.MembershipsRepository
import result.Result.Error
import result.Result.Success

internal class PartnerBriteNexUseCase(
    private val repository: MembershipsRepository,
    private val authStateProvider: SessionProvider,
    private val briteNexCarouselFeature: BriteNexCarouselFeature,
) {

    // True only for logged-in users whose account type is not Standard.
    private val isLoggedIn: Boolean
        get() {
            val authState = authStateProvider.getAuthState()
            return authState is LoggedIn && authState.type != AccountType.Standard
        }

    suspend operator fun invoke(): Boolean {
        // Returns false before the feature flag or repository are touched, so Standard or
        // logged-out users trigger no memberships request.
        if (!isLoggedIn) return false
        if (!briteNexCarouselFeature.isFeatureEnabledSafe()) return false
        // The result can be Error, Success or null, and the `when` below handles all three.
        val result = repository.getMemberships()
        return when (result) {
            is Error -> false
            is Success -> {
                // Collects the benefits of every membership into one list, so a match in any
                // membership counts.
                val benefits = mutableListOf<MembershipStatusBenefit>()
                result.value.forEach { membership: Membership ->
                    benefits += membership.status.benefits
                }
                if (benefits.isNotEmpty()) {
                    benefits.any {
                        // The match ignores case, so a benefit type of "PARTNERBRITENEX" also
                        // gives true.
                        it.type.equals("partnerBriteNex", ignoreCase = true)
                    }
                } else {
                    false
                }
            }
            // A null result is treated like an error, and the answer is false.
            null -> false
        }
    }

    companion object
}
