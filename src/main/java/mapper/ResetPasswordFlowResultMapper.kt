package mapper

import account.PasswordResetFlowResponse
import api.tracking.getConversationId
import app.logging3.CrashLogger
import auth.model.ResetPasswordFlowResponse
import com.google.gson.Gson
import retrofit2.Response

/**
 * Maps the answer to a password-reset link lookup: the account's address (2xx), otherwise an
 * error (unknown or expired link), which is logged.
 */
class ResetPasswordFlowResultMapper(
    private val crashLogger: CrashLogger,
    private val gson: Gson,
) {
    fun map(response: Response<ResetPasswordFlowResponse>, emailAddress: String): PasswordResetFlowResponse =
        response.body()?.email?.takeIf { response.isSuccessful }?.let {
            PasswordResetFlowResponse.Success(it, response.getConversationId())
        } ?: run {
            PasswordResetFlowResponse.Error(emailAddress, loggedError(response, crashLogger, gson), response.getConversationId())
        }
}
