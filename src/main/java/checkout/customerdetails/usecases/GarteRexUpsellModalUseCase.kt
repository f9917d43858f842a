/*
 * Loads upsell info for a checkout modal and turns it into the modal's UI state. It passes the
 * calling location's remote query and the membership feature flag to the repository. An error
 * result goes through mapError, and a success goes through mapTerms.
 */
package checkout.customerdetails.usecases

import com.renvalio.checkout.customerdetails.model.GarteRexState as UiState
import app.checkout.feature.CheckoutMembershipFeature
import result.Result as Result2
import checkout.customerdetails.errors.TermsMapper
import membership.repository.MembershipUpsellRepository

class GarteRexUpsellModalUseCase(
  private val membershipRepository: MembershipUpsellRepository,
  private val garteRexUpsellMapper: TermsMapper,
  private val membershipSubscriptionFeature: CheckoutMembershipFeature,
) {
  suspend operator fun invoke(callingLocation: CheckoutModalType): UiState {
    val remoteQuery = callingLocation.remoteQuery
    val isMembershipEnabled = membershipSubscriptionFeature.isFeatureEnabledSafe()
    return when (val result = membershipRepository.getUpsellInfo(remoteQuery, isMembershipEnabled)) {
      is Result2.Error -> garteRexUpsellMapper.mapError(result.value)
      is Result2.Success -> garteRexUpsellMapper.mapTerms(result.value)
    }
  }
}
