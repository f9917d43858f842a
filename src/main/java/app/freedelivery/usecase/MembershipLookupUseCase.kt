/*
 * Despite its name, fetchMembership cancels a membership by id. Online, it returns the
 * repository's result. Offline, it returns a CancellationError failure without calling the
 * repository.
 */
package app.freedelivery.usecase

import app.network.ConnectivityChecker
import membership.repository.CancellationError
import membership.repository.MembershipsRepository
import result.Result as Result2

internal class MembershipLookupUseCase(
    private val connectivityChecker: ConnectivityChecker,
    private val repository: MembershipsRepository,
) {
    internal suspend fun fetchMembership(membershipId: String): Result2<CancellationError, Unit> {
        return when (connectivityChecker.isConnected()) {
            true -> repository.cancelMembership(membershipId)
            false -> CancellationError.failure()
        }
    }
}
