package auth.connect

import app.auth7.AuthRequest
import app.auth7.AuthResult
import com.renvalio.authorization.api.authentication.model.AuthenticationSuccessResponse
import com.renvalio.authorization.api.authentication.model.GenericErrorResponse
import com.renvalio.authorization.api.authentication.model.MfaErrorResponse
import com.renvalio.authorization.api.authentication.model.OtpEmailErrorResponse
import java.net.HttpURLConnection
import kotlinx.serialization.json.Json
import okhttp3.ResponseBody
import retrofit2.Response
import api.tracking.getConversationId

/**
 * Maps the token endpoint's answer to a login, refresh or token exchange (the requests that the
 * passwordless parser does not take) to an [AuthResult].
 */
internal class ConnectResultMapper {

    fun map(credentials: AuthRequest, response: Response<ResponseBody>): AuthResult =
        when (response.code()) {
            HttpURLConnection.HTTP_OK -> decode<AuthenticationSuccessResponse>(response.body()?.string())?.let {
                AuthResult.Success(credentials, it.accessToken, it.refreshToken, it.expiresIn, conversationId = response.getConversationId())
            } ?: AuthResult.UnknownError(credentials, response.getConversationId())
            HttpURLConnection.HTTP_BAD_REQUEST -> mapBadRequest(credentials, response)
            HttpURLConnection.HTTP_FORBIDDEN -> mapForbidden(credentials, response)
            429 -> AuthResult.TooManyConnections(credentials, response.getConversationId())
            else -> AuthResult.UnknownError(credentials, response.getConversationId())
        }

    /** A rejected grant is an expired refresh token for a refresh, wrong credentials otherwise. */
    private fun mapBadRequest(credentials: AuthRequest, response: Response<ResponseBody>): AuthResult =
        when (decode<GenericErrorResponse>(response.errorBody()?.string())?.error) {
            "invalid_grant" -> if (credentials is AuthRequest.TokenLogin) {
                AuthResult.RefreshTokenExpired(credentials, response.getConversationId())
            } else {
                AuthResult.InvalidCredentials(credentials, response.getConversationId())
            }
            else -> AuthResult.UnknownError(credentials, response.getConversationId())
        }

    /** A second factor asked for (MFA or an emailed code); a 403 without such a body is the edge's block. */
    private fun mapForbidden(credentials: AuthRequest, response: Response<ResponseBody>): AuthResult {
        val body = response.errorBody()?.string()
        decode<MfaErrorResponse>(body)?.takeIf { it.error == "mfa_required" }?.let {
            return AuthResult.MfaError(credentials, it.mfaToken, it.mfaTarget, response.getConversationId())
        }
        decode<OtpEmailErrorResponse>(body)?.takeIf { it.error == "otp_email_required" }?.let {
            return AuthResult.OtpEmailError(credentials, it.otpToken, it.otpTarget, response.getConversationId())
        }
        return AuthResult.IncapsulaBlockError(credentials, response.getConversationId())
    }

    private inline fun <reified T> decode(body: String?): T? =
        runCatching { json.decodeFromString<T>(body.orEmpty()) }.getOrNull()

    private val json = Json { ignoreUnknownKeys = true }
}
