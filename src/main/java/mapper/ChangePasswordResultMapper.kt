package mapper

import account.ChangePasswordResponse
import api.tracking.getConversationId
import app.logging3.CrashLogger
import com.google.gson.Gson
import retrofit2.Response

/**
 * Maps the answer to a new password set through a reset link: changed (2xx), the link no longer
 * known (404 or 410: expired), the password refused (422: a breached password), otherwise an
 * error, which is logged.
 */
class ChangePasswordResultMapper(
    private val crashLogger: CrashLogger,
    private val gson: Gson,
) {
    fun map(response: Response<Void>, emailAddress: String): ChangePasswordResponse = when {
        response.isSuccessful -> ChangePasswordResponse.Success(response.getConversationId())
        response.code() == 404 || response.code() == 410 -> ChangePasswordResponse.ExpiredToken(response.getConversationId())
        response.code() == 422 -> ChangePasswordResponse.BreachedCredentials(response.getConversationId())
        else -> ChangePasswordResponse.Error(emailAddress, loggedError(response, crashLogger, gson), response.getConversationId())
    }
}
