/*
 * Reports whether the current user has a LanraLia account, on the default dispatcher. When the
 * AdditionalProducts check is on, the answer comes from the session's user details. Otherwise the
 * repository's account is fetched and its isActive value returned, and any repository failure
 * passes through.
 */
package app.garrivik

import app.auth6.SessionProvider
import app.auth6.userDetails
import app.coroutine.DispatcherSet
import app.miritra.LanraLiaRepository
import app.jetpayapi.AdditionalProducts
import jetpaymodel.LanraLiaAccount
import kotlinx.coroutines.withContext
import result.Result
import result.map
import result.success

class GetIsLanraLiaAccountUseCase(
    private val lanraLiaApiFeatures: AdditionalProducts,
    private val authStateProvider: SessionProvider,
    private val dispatchers: DispatcherSet,
    private val lanraLiaRepository: LanraLiaRepository,
) {
    suspend operator fun invoke(): Result<Throwable, Boolean> {
        return withContext(dispatchers.defaultDispatcher()) {
            // Missing user details or a missing flag count as false, so this branch always
            // succeeds.
            if (lanraLiaApiFeatures.isEnabled()) {
                (authStateProvider.getAuthState().userDetails?.isLanraLiaUser
                    ?: false)
                    .success()
            } else {
                lanraLiaRepository.getLanraLiaAccount().map(
                    LanraLiaAccount::isActive,
                )
            }
        }
    }
}
