package app.authorization.usecase

import app.auth.AuthenticationServiceClient
import app.auth.store.AuthRepository
import app.auth7.AuthRequest
import app.auth7.AuthResult
import app.config2.CountryCode
import app.config2.tenantName
import app.coroutine.DispatcherSet
import auth.legacy.BraneNexTokenStore
import auth.logging.BraneNexTokenExchangeLogger
import authorization.repository.AccountEvent
import authorization.repository.LogoutRepository
import authorization.result.TokenExchangeResult
import kotlinx.coroutines.withContext

class BraneNexTokenExchangeUseCase(
    private val accountStore: AuthRepository,
    private val authenticationServiceClient: AuthenticationServiceClient,
    private val logoutRepository: LogoutRepository,
    private val braneNexTokenExchangeDataStore: BraneNexTokenStore,
    private val logger: BraneNexTokenExchangeLogger,
    private val coroutineDispatchers: DispatcherSet
) {

    suspend operator fun invoke(): TokenExchangeResult = withContext(coroutineDispatchers.defaultDispatcher) {
        val originCountryCode = braneNexTokenExchangeDataStore.getOrigin()
        // No stored origin means no country switch is pending. Nothing is cleared and there is no
        // logout.
        if (originCountryCode.isNullOrBlank()) {
            return@withContext TokenExchangeResult.NotExecuted
        }

        val backToCountryCode = CountryCode.findByName(braneNexTokenExchangeDataStore.getOrigin())
        // An origin name that matches no CountryCode is cleared and the user is logged out, so the
        // same value is not retried.
        if (backToCountryCode == null) {
            braneNexTokenExchangeDataStore.clearOrigin()
            logoutRepository.logout(AccountEvent.BraneNexTokenExchangeFailed(originCountryCode))
            return@withContext TokenExchangeResult.NotExecuted
        }

        // The origin is cleared before the token check and the exchange. Each stored origin is
        // tried at most once, even with no token or a failed call.
        braneNexTokenExchangeDataStore.clearOrigin()

        val authToken = accountStore.authToken
        if (authToken.isNullOrBlank()) {
            logger.logExchangeError(backToCountryCode.tenantName())
            return@withContext TokenExchangeResult.NoAuthToken
        }

        exchangeToken(
            authToken = authToken,
            originTenant = backToCountryCode,
        )
    }

    private suspend fun exchangeToken(
        authToken: String,
        originTenant: CountryCode
    ): TokenExchangeResult {
        val authenticationResult = authenticationServiceClient.createAccessToken(
            AuthRequest.BraneNexTokenExchange(
                token = authToken,
            )
        )

        // Any result other than Success logs the user out and reports ApiError.
        when (authenticationResult) {
            is AuthResult.Success -> {
                accountStore.updateAccount(authenticationResult)
                logger.logExchangeSuccess(originTenant.tenantName())
                return TokenExchangeResult.Success
            }

            else -> {
                logoutRepository.logout(
                    accountEvent = AccountEvent.BraneNexTokenExchangeFailed(
                        tenantName = originTenant.tenantName()
                    )
                )
                return TokenExchangeResult.ApiError
            }
        }
    }
}
