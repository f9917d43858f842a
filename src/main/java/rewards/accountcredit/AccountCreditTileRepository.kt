/*
 * Produces the account credit tile for the wallet overview as a cold flow, so each collection
 * repeats the work. It first emits a zero-balance tile in success state with a deeplink to the
 * account credit page. Only when isTestUser returns true does it fetch the balance from
 * WalletRepository and emit a second tile. That tile is either an error tile, after the failure is
 * passed to the logging callback, or a success tile with the fetched balance.
 */
package rewards.accountcredit

import app.auth6.SessionProvider
import app.config2.AppConfiguration
import app.logging3.DebugLog
import app.promotions.NetworkError
import app.wallet.ItemType2
import app.wallet.OverviewItem
import app.wallet.repository.WalletRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import result.Result as Result2
import rewards3.LoadingState2

class AccountCreditTileRepository(
    private val configuration: AppConfiguration,
    private val walletRepository: WalletRepository,
    private val authStateProvider: SessionProvider,
    private val logError: (NetworkError) -> Unit
) {

    /**
     * Supplies logRepositoryError as the error callback; the primary constructor lets callers pass
     * their own.
     */
    constructor(
        configuration: AppConfiguration,
        walletRepository: WalletRepository,
        authStateProvider: SessionProvider
    ) : this(configuration, walletRepository, authStateProvider, ::logRepositoryError)

    fun accountCreditState(): Flow<OverviewItem.AccountCredit> =
        flow {
            val emptyTileItem = OverviewItem.AccountCredit(
                id = ItemType2.AccountCredit.id,
                position = ItemType2.AccountCredit.position,
                state = LoadingState2.Success,
                deeplink = accountCreditUrl(configuration),
                balance = 0.0
            )
            emit(emptyTileItem)

            // For any other user the flow completes after one emission, and the wallet repository
            // is never queried.
            if (!authStateProvider.isTestUser()) return@flow

            val newTileItem = when (val it = walletRepository.getAccountBalance()) {
                is Result2.Error -> {
                    logError(it.value)
                    // The copy keeps the id, position, deeplink and 0.0 balance of the first tile
                    // and changes only the state.
                    emptyTileItem.copy(state = LoadingState2.Error)
                }

                is Result2.Success -> emptyTileItem.copy(
                    state = LoadingState2.Success,
                    balance = it.value
                )
            }

            emit(newTileItem)
        }

    companion object {
        private fun logRepositoryError(networkError: NetworkError) {
            DebugLog.logWarning("AccountCreditTileRepository", "$networkError")
        }
    }
}
