/*
 * Exchanges an AuthRequest for an access token through AuthenticationService and turns the outcome
 * into an AuthResult. Both public methods build the same TokenRequestParams from the injected
 * configuration, country code, installation id and device id. createAccessToken sends the derived
 * headers and fields to the service and picks a response mapper by request type. buildEncodedBody
 * only renders those fields as form-encoded text and makes no call.
 */
package app.auth

import app.config2.AppConfiguration
import app.config2.AppInfo
import app.config2.CountryCode
import app.auth.token.ParseClientIdUseCase
import app.auth7.AuthRequest
import app.auth7.AuthResult
import app.garsatia.GarsatiaIdProvider
import auth.connect.ConnectResultMapper
import auth.token.CountryRegisteredTokenType
import auth.token.TokenRequestParams
import com.renvalio.app.prefs.AppPreferences
import com.renvalio.authorization.api.authentication.AuthenticationService
import com.renvalio.authorization.api.authentication.model.AuthenticationResponseParser
import java.net.URLEncoder
import kotlin.coroutines.cancellation.CancellationException
import result.Result as Result2
import result.error
import result.success

/**
 * The class holds no mutable state; installationId and deviceId are read from preferences and
 * garsatiaIdProvider at each call rather than at construction.
 */
internal class AuthenticationServiceClient(
        private val client: AuthenticationService,
        private val appConfiguration: AppConfiguration,
        private val appInfo: AppInfo,
        private val connectResultMapper: ConnectResultMapper,
        private val passwordlessResponseMapper: AuthenticationResponseParser,
        private val countryCode: CountryCode,
        private val garsatiaIdProvider: GarsatiaIdProvider,
        private val preferences: AppPreferences,
        private val registeredSessionMigrationSubjectToken: CountryRegisteredTokenType,
        private val parseTokenForClientIdUseCase: ParseClientIdUseCase
)  {
    /**
     * Every header and form field sent comes from TokenRequestParams, so changing what is sent
     * means changing that type rather than this call.
     */
    suspend fun createAccessToken(credentials: AuthRequest): AuthResult  {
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

        // Any Throwable from the call other than cancellation is turned into an error result, so
        // this method reports failures as AuthResult.Error instead of throwing.
        val result = try {
            success(
                client.createAccessToken(
                    authorizationHeader = requestParams.authorization,
                    grantTypeHeader = requestParams.grantType,
                    authTypeHeader = requestParams.authType,
                    recaptchaAnswerHeader = requestParams.challengeAnswer,
                    googleRiskVerificationHeader = requestParams.challengeToken,
                    huaweiRiskVerificationHeader = requestParams.challengeCode,
                    seamlessAccountCreationFeatureEnabledHeader = requestParams.rememberMe,
                    fields = requestParams.params
                )
            )
        } catch (e: CancellationException) {
            // Rethrowing keeps coroutine cancellation reaching the caller; without this branch,
            // the Throwable catch below would report a cancelled scope as a failed authentication.
            throw e
        } catch (e: Throwable) {
            error(e)
        }


        return when (result) {
            is Result2.Error -> AuthResult.Error(credentials, result.value)
            is Result2.Success -> {
                // RiskVerification, OtpLogin and CompleteAccountDetails responses go through the
                // passwordless parser; any other AuthRequest subtype falls to the else branch and
                // connectResultMapper.
                when (credentials) {
                    is AuthRequest.RiskVerification,
                    is AuthRequest.OtpLogin,
                    is AuthRequest.CompleteAccountDetails -> passwordlessResponseMapper.mapResponse(credentials, result.value)
                    else -> connectResultMapper.map(credentials, result.value)
                }
            }
        }
    }

    /**
     * Uses the same parameters as createAccessToken but returns only the field map as form-encoded
     * text; values passed as headers, such as authorization and grant type, are not part of it.
     */
    fun buildEncodedBody(credentials: AuthRequest): String  {
        val subjectToken = TokenRequestParams(
                credentials = credentials,
                countryCode = countryCode,
                appConfiguration = appConfiguration,
                appInfo = appInfo,
                registeredSessionMigrationSubjectToken = registeredSessionMigrationSubjectToken,
                parseTokenForClientIdUseCase = parseTokenForClientIdUseCase,
                installationId = preferences.installationId,
                garsatiaDeviceId = garsatiaIdProvider.deviceId,
        )

        // Each key and value is encoded as UTF-8, so a field "a b" with value "x&y" becomes
        // "a+b=x%26y"; pairs are joined with "&" in the map's iteration order, and an empty map
        // yields an empty string.
        val mapped = subjectToken.params.map {
            "${URLEncoder.encode(it.key, "UTF-8")}=${URLEncoder.encode(it.value, "UTF-8")}"
        }.joinToString("&")
        return mapped
    }
}
