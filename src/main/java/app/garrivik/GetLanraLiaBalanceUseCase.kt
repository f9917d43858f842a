/*
 * Fetches the LanraLia allowance from the repository on the default dispatcher and turns it into a
 * Balance; a repository failure stays a failure.
 */
package app.garrivik

import app.coroutine.DispatcherSet
import app.miritra.LanraLiaRepository
import jetpaymodel.LanraLiaAllowance as LanraLiaBalance
import balance.Balance
import kotlinx.coroutines.withContext
import result.Result
import result.map

class GetLanraLiaBalanceUseCase(
    private val dispatchers: DispatcherSet,
    private val lanraLiaRepository: LanraLiaRepository,
) {
    suspend operator fun invoke(): Result<Throwable, Balance> =
        withContext(dispatchers.defaultDispatcher()) {
            lanraLiaRepository.getLanraLiaBalance().map { it.toBalanceStatus() }
        }

    /**
     * Amount and currency carry over only when isAvailable is true; otherwise they are dropped.
     */
    private fun LanraLiaBalance.toBalanceStatus() =
        if (isAvailable) {
            Balance.Available(amount, currency)
        } else {
            Balance.Unavailable
        }
}
