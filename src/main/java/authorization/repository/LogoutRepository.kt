/*
 * Ends the stored session on the default dispatcher by first removing the account. If removal
 * fails it returns Error(Unit) without clearing the session or logging.
 */
package authorization.repository

import app.auth.store.AuthRepository
import app.coroutine.DispatcherSet
import app.logout2.SessionClearer
import auth.logging.TokenMigrationLogger
import kotlinx.coroutines.withContext
import result.Result as Result2

class LogoutRepository(
    private val accountStore: AuthRepository,
    private val logoutCleaner: SessionClearer,
    private val coroutineDispatchers: DispatcherSet,
    private val authorizationLogger: TokenMigrationLogger
) {

    suspend fun logout(event: AccountEvent): Result2<Unit, Unit> =
        withContext(coroutineDispatchers.defaultDispatcher) {
            when (accountStore.removeAccount()) {
                is Result2.Error -> Result2.Error(Unit)
                is Result2.Success -> {
                    // Clearing the session and logging the event run only after a successful
                    // removal.
                    logoutCleaner.clearSession()
                    authorizationLogger.logLogout(event)
                    Result2.Success(Unit)
                }
            }
        }
}
