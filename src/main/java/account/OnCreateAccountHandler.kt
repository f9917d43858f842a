package account

import app.auth.AuthenticationServiceClient
import app.auth7.AuthRequest.AccountDetails
import app.auth7.AuthResult
import java.net.HttpURLConnection

/**
 * Turns the account service's answer to a new account into an [AuthResult]: a created account is
 * signed in at once with the same details (an auto login), an existing address is reported as
 * such, anything else as an unknown error.
 */
internal class OnCreateAccountHandler(
    private val authenticationServiceClient: AuthenticationServiceClient,
) {
    suspend fun handle(
        isSuccessful: Boolean,
        statusCode: Int,
        accountDetails: AccountDetails,
        conversationId: String?,
    ): AuthResult = when {
        isSuccessful -> when (val login = authenticationServiceClient.createAccessToken(accountDetails)) {
            is AuthResult.Success -> login.copy(wasAutoLogin = true)
            else -> login
        }
        statusCode == HttpURLConnection.HTTP_CONFLICT -> AuthResult.UserExistsOrInvalidDetails(accountDetails, conversationId)
        else -> AuthResult.UnknownError(accountDetails, conversationId)
    }
}
