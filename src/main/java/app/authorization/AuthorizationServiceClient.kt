package app.authorization

import app.auth.token.ParseClientIdUseCase
import app.auth7.AuthRequest
import app.auth7.AuthResult
import app.config2.AppConfiguration
import app.config2.AppInfo
import app.config2.CountryCode
import app.garsatia.GarsatiaIdProvider
import auth.connect.ConnectResultMapper
import auth.token.CountryRegisteredTokenType
import auth.token.TokenRequestParams
import com.renvalio.app.prefs.AppPreferences
import com.renvalio.authorization.api.authorize.service.AuthorizationService
import kotlin.coroutines.cancellation.CancellationException

/**
 * The authorization service's side of a login (the credentials AccountRepository does not send to
 * the authentication service): the same token request parameters as AuthenticationServiceClient
 * builds, sent through [AuthorizationService.connect], the answer mapped by the connect mapper.
 */
internal class AuthorizationServiceClient(
    private val client: AuthorizationService,
    private val appConfiguration: AppConfiguration,
    private val appInfo: AppInfo,
    private val connectResultMapper: ConnectResultMapper,
    private val countryCode: CountryCode,
    private val garsatiaIdProvider: GarsatiaIdProvider,
    private val preferences: AppPreferences,
    private val registeredSessionMigrationSubjectToken: CountryRegisteredTokenType,
    private val parseTokenForClientIdUseCase: ParseClientIdUseCase,
) {
    suspend fun authorize(credentials: AuthRequest): AuthResult {
        val requestParams = TokenRequestParams(
            credentials = credentials,
            countryCode = countryCode,
            appConfiguration = appConfiguration,
            appInfo = appInfo,
            registeredSessionMigrationSubjectToken = registeredSessionMigrationSubjectToken,
            parseTokenForClientIdUseCase = parseTokenForClientIdUseCase,
            installationId = preferences.installationId,
            garsatiaDeviceId = garsatiaIdProvider.deviceId,
        )
        return try {
            val response = client.connect(
                authorization = requestParams.authorization.orEmpty(),
                grantType = requestParams.grantType,
                authType = requestParams.authType,
                fields = requestParams.params,
            )
            connectResultMapper.map(credentials, response)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            AuthResult.Error(credentials, e)
        }
    }
}
