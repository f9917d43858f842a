/*
 * Logs auth info when the stored token's tenants do not include the current country. It runs on
 * the default dispatcher. It reads the token from AuthRepository and parses its tenants with
 * ParseTenantsUseCase. A parse error, a tenant list without the country or a null token each write
 * one info log, and a match writes nothing.
 */
package app.authorization.usecase

import app.auth6.SessionProvider
import app.auth.store.AuthRepository
import app.auth.token.ParseTenantsUseCase
import app.config2.CountryCode
import app.coroutine.DispatcherSet
import auth.logging.TokenMigrationLogger
import kotlinx.coroutines.withContext
import result.Result as Outcome

class LogIfAccountBelongsToOtherTenantsUseCase(
    private val authStateProvider: SessionProvider,
    private val accountStore: AuthRepository,
    private val countryCode: CountryCode,
    private val authorizationLogger: TokenMigrationLogger,
    private val parseTokenForTenantsUseCase: ParseTenantsUseCase,
    private val coroutineDispatchers: DispatcherSet,
) {
    // Check and log if a user is logged in for the current country but doesn't have a token containing it
    suspend operator fun invoke() = withContext(coroutineDispatchers.defaultDispatcher) {
        // Only test users continue; all others return at once without any check.
        if (!authStateProvider.isTestUser()) return@withContext

        val token = accountStore.authToken
        if (token != null) {
            when (val tenants = parseTokenForTenantsUseCase.getTenants(token)) {
                is Outcome.Error -> authorizationLogger.logAuthInfo(
                    "User is logged in ${countryCode.name} but user details were not fetched from the token",
                )

                is Outcome.Success -> {
                    // The match ignores case. For example, tenants ["nl", "de"] against country
                    // name "NL" match, so nothing is logged.
                    if (tenants.value.any { it.equals(countryCode.name, ignoreCase = true) }) return@withContext
                    authorizationLogger.logAuthInfo("User is logged in ${countryCode.name} but token is for ${tenants.value}")
                }
            }
        } else {
            authorizationLogger.logAuthInfo("User is logged in ${countryCode.name} but has a null token")
        }
    }
}
