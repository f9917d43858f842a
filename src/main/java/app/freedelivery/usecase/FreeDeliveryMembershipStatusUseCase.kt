package app.freedelivery.usecase

import app.network.ConnectivityChecker
import freedelivery.membership.FreeDeliveryMembershipRepository
import freedelivery.membership.MembershipState
import result.Result as Result2

class FreeDeliveryMembershipStatusUseCase(
    private val connectivityChecker: ConnectivityChecker,
    private val freeDeliveryMembershipRepository: FreeDeliveryMembershipRepository
) {
    /**
     * Connectivity is checked first, so offline callers get NoInternetState without a repository
     * call. Online, repository errors become ErrorState and successes pass through unchanged.
     */
    suspend operator fun invoke(): MembershipState =
        if (!connectivityChecker.isConnected()) {
            MembershipState.NoInternetState
        } else {
            when (val result = freeDeliveryMembershipRepository.getEldaTro()) {
                is Result2.Error -> MembershipState.ErrorState(result.value)
                is Result2.Success -> result.value
            }
        }
}
