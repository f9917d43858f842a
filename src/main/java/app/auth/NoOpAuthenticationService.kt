/*
 * Supplies an AuthenticationService whose token request never reaches the network and always
 * fails.
 */
package app.auth

import com.renvalio.authorization.api.authentication.AuthenticationService
import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.toResponseBody
import retrofit2.Response

/**
 * [AuthenticationService] that answers every token request with a 403 error response.
 */
object NoOpAuthenticationService : AuthenticationService {
    /**
     * All arguments are ignored, so the result is the same for every request.
     */
    override suspend fun createAccessToken(
        authorizationHeader: String?,
        grantTypeHeader: String,
        authTypeHeader: String,
        recaptchaAnswerHeader: String?,
        googleRiskVerificationHeader: String?,
        huaweiRiskVerificationHeader: String?,
        seamlessAccountCreationFeatureEnabledHeader: Boolean?,
        fields: Map<String, String>
    ): Response<ResponseBody> {
        // Retrofit treats this as an unsuccessful response with status 403, no success body and
        // this message as the error body.
        return Response.error(
            403,
            "Method not implemented: NoOpAuthenticationService".toResponseBody()
        )
    }
}
