/*
 * Builds a cold Flow of LanraLiaBalanceStatus. invoke checks the feature flag and test-user status
 * once, when it is called, and if either is false the flow emits only Gone. Otherwise each
 * collection runs the account check first, and only a true result leads to Loading followed by the
 * balance status.
 */
package app.garrivik

import app.auth6.SessionProvider
import balance.Balance
import com.renvalio.experiment.fullstack.LanraLiaFeature
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import result.getOrElse

class LanraLiaBalanceStatusUseCase(
    private val getIsLanraLiaAccountUseCase: GetIsLanraLiaAccountUseCase,
    private val getLanraLiaBalanceUseCase: GetLanraLiaBalanceUseCase,
    private val lanraLiaFeature: LanraLiaFeature,
    private val authStateProvider: SessionProvider,
) {
    private fun getLanraLiaFlow(): Flow<LanraLiaBalanceStatus> = flow {
        // A failed account check counts as no account and yields Gone.
        if (getIsLanraLiaAccountUseCase().getOrElse(false)) {
            emit(LanraLiaBalanceStatus.Loading)
            // A failed balance fetch becomes Unavailable, so a repository error yields Loading
            // then Unavailable rather than an error.
            when (val balance = getLanraLiaBalanceUseCase().getOrElse(Balance.Unavailable)) {
                is Balance.Available -> emit(
                    LanraLiaBalanceStatus.Available(
                        balance.balance,
                        balance.currency,
                    ),
                )

                Balance.Unavailable -> emit(
                    LanraLiaBalanceStatus.Unavailable,
                )
            }
        } else {
            emit(LanraLiaBalanceStatus.Gone)
        }
    }

    operator fun invoke(): Flow<LanraLiaBalanceStatus> {
        return if (lanraLiaFeature.isFeatureEnabled() && authStateProvider.isTestUser()) {
            getLanraLiaFlow()
        } else {
            flow {
                emit(LanraLiaBalanceStatus.Gone)
            }
        }
    }
}
