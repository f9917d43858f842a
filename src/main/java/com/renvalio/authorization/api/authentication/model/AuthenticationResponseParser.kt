/*
 * Turns a Retrofit response to an authentication request into one AuthResult variant, chosen first
 * by HTTP status and then, for some statuses, by decoding the body or error body with a lenient
 * JSON instance. Every result carries the original request and the conversation id taken from the
 * response. Each status mapper reads at most one body stream, and OkHttp bodies can be consumed
 * only once. Failed decoding yields null, which most mappers turn into UnknownError. For 403 it
 * becomes IncapsulaBlockError instead. A CompleteAccountDetails request short-circuits both 403
 * and 422 before any body is read.
 */
package com.renvalio.authorization.api.authentication.model

import app.auth7.AuthRequest
import app.auth7.AuthResult
import java.net.HttpURLConnection
import kotlinx.serialization.json.Json
import okhttp3.ResponseBody
import retrofit2.Response
import api.tracking.getConversationId

internal class AuthenticationResponseParser {

    /**
     * Dispatches on the status code alone. 429 is answered without reading any body. Any unlisted
     * code, for example 401 or 500, falls through to UnknownError.
     */
    fun mapResponse(credentials: AuthRequest, response: Response<ResponseBody>): AuthResult {
        return when (response.code()) {
            HttpURLConnection.HTTP_OK -> mapSuccess(response, credentials)
            HttpURLConnection.HTTP_BAD_REQUEST -> mapBadRequest(response, credentials)
            HttpURLConnection.HTTP_FORBIDDEN -> mapForbidden(response, credentials)
            HttpURLConnection.HTTP_ACCEPTED -> mapAccepted(response, credentials)
            422 -> mapUnprocessable(response, credentials)
            429 -> {
                AuthResult.TooManyConnections(credentials, response.getConversationId())
            }
            else -> AuthResult.UnknownError(credentials, response.getConversationId())
        }
    }

    /**
     * parseSuccess returns null for a missing or undecodable body, which maps to
     * UnknownError.
     */
    private fun mapSuccess(response: Response<ResponseBody>, credentials: AuthRequest): AuthResult =
        parseSuccess(response)?.let { success ->
            AuthResult.Success(
                credentials = credentials,
                token = success.accessToken,
                refreshToken = success.refreshToken,
                expiresIn = success.expiresIn,
                conversationId = response.getConversationId()
            )
        } ?: AuthResult.UnknownError(credentials, response.getConversationId())

    /**
     * Decodes the error body and compares its errorDescription to exact, case-sensitive strings. A
     * description with different wording, a null description, or an undecodable body all end in
     * UnknownError.
     */
    private fun mapBadRequest(response: Response<ResponseBody>, credentials: AuthRequest): AuthResult =
        when (parseGenericError(response.errorBody()?.string())?.errorDescription) {
            "Email address is invalid" -> {
                AuthResult.InvalidCredentials(credentials, response.getConversationId())
            }
            "Unknown user" -> {
                AuthResult.UserNotFound(credentials, response.getConversationId())
            }
            "Email locked. Too many requests" -> {
                AuthResult.TooManyAttempts(credentials, response.getConversationId())
            }
            "OTP has expired" -> {
                AuthResult.OtpExpired(credentials, response.getConversationId())
            }
            "invalid_request" -> {
                AuthResult.OtpInvalid(credentials, response.getConversationId())
            }
            "Risk verification failed" -> {
                AuthResult.RiskVerificationFailed(credentials, response.getConversationId())
            }
            else -> AuthResult.UnknownError(credentials, response.getConversationId())
        }

    /**
     * The request type is checked first, so a CompleteAccountDetails request never consumes the
     * error body.
     */
    private fun mapForbidden(response: Response<ResponseBody>, credentials: AuthRequest): AuthResult {
        if (credentials is AuthRequest.CompleteAccountDetails) {
            return AuthResult.UnrecoverableCompleteAccountError(credentials, response.getConversationId())
        }

        // An error body that is not an OTP error is treated as a block by the edge protection
        return parseOtpEmailError(response.errorBody()?.string())?.let {
            // This return exits mapForbidden directly. Both conditions must hold: the error is
            // exactly "otp_email_required" and otpToken is non-empty. A matching error with an
            // empty token still gives UnknownError.
            return if (it.error.contentEquals("otp_email_required") && it.otpToken.isNotEmpty()) {
                AuthResult.OtpEmailError(
                    credentials = credentials,
                    otpToken = it.otpToken,
                    otpTarget = it.otpTarget,
                    conversationId = response.getConversationId()
                )
            } else {
                AuthResult.UnknownError(credentials, response.getConversationId())
            }
        } ?: AuthResult.IncapsulaBlockError(credentials, response.getConversationId())
    }

    /**
     * A 422 only has a specific meaning for the complete-account step. Every other request type
     * gets UnknownError.
     */
    private fun mapUnprocessable(response: Response<ResponseBody>, credentials: AuthRequest): AuthResult =
        if (credentials is AuthRequest.CompleteAccountDetails) {
            AuthResult.UnrecoverableCompleteAccountError(credentials, response.getConversationId())
        } else {
            AuthResult.UnknownError(credentials, response.getConversationId())
        }

    /**
     * A 202 is read from the success body, not the error body. It needs message
     * "registration_required" and a non-empty accessToken. Otherwise, for example when the token
     * is null, it yields UnknownError.
     */
    private fun mapAccepted(response: Response<ResponseBody>, credentials: AuthRequest): AuthResult {
        val registrationRequired = parseRegistrationRequired(response.body()?.string())
        val errorDescription = registrationRequired?.message
        val completeAccountToken = registrationRequired?.accessToken
        return when {
            errorDescription == "registration_required" &&
                !completeAccountToken.isNullOrEmpty() -> {
                AuthResult.CompleteAccountStepRequired(credentials, completeAccountToken, response.getConversationId())
            }
            else -> {
                AuthResult.UnknownError(credentials, response.getConversationId())
            }
        }
    }

    /**
     * A null body is passed as empty text. runCatching turns any decoding exception into null
     * rather than letting it propagate.
     */
    private fun parseSuccess(response: Response<ResponseBody>): AuthenticationSuccessResponse? {
        val responseBody = response.body()?.string()
        return runCatching {
            json.decodeFromString<AuthenticationSuccessResponse>(responseBody ?: "")
        }.onFailure { e ->
        }.getOrNull()
    }

    /**
     * Same pattern as parseSuccess: any exception during decoding becomes null.
     */
    private fun parseRegistrationRequired(responseBody: String?): RegistrationRequiredSuccessResponse? =
        runCatching {
            json.decodeFromString<RegistrationRequiredSuccessResponse>(responseBody.orEmpty())
        }.onFailure {
        }.getOrNull()

    private fun parseGenericError(errorBody: String?): GenericErrorResponse? =
        runCatching {
            json.decodeFromString<GenericErrorResponse>(errorBody.orEmpty())
        }.onFailure {
        }.getOrNull()

    private fun parseOtpEmailError(errorBody: String?): OtpEmailErrorResponse? =
        runCatching {
            json.decodeFromString<OtpEmailErrorResponse>(errorBody.orEmpty())
        }.onFailure {
        }.getOrNull()

    /**
     * Unknown keys are skipped, so responses may carry extra fields and only the properties of the
     * target response classes must decode.
     */
    private val json = Json {
        ignoreUnknownKeys = true
    }
}
