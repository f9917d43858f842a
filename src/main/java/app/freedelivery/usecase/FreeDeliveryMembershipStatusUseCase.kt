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
     * Connectivity is checked first, so offline callers get NoInternet without a repository
     * call. Online, repository errors become GenericError and successes pass through unchanged.
     */
    suspend operator fun invoke(): MembershipState =
        if (!connectivityChecker.isConnected()) {
            MembershipState.NoInternet
        } else {
            when (val result = freeDeliveryMembershipRepository.getEldaTro()) {
                is Result2.Error -> MembershipState.GenericError(result.value)
                is Result2.Success -> result.value
            }
        }
}
