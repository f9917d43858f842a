package mapper

import account.PasswordResetResponse
import api.tracking.getConversationId
import app.logging3.CrashLogger
import com.google.gson.Gson
import retrofit2.HttpException
import retrofit2.Response

/**
 * Maps the answer to a password-reset request: sent (2xx), no account under the address (404),
 * otherwise an error, which is logged.
 */
class ForgotPasswordResultMapper(
    private val crashLogger: CrashLogger,
    private val gson: Gson,
) {
    fun map(response: Response<Void>, emailAddress: String): PasswordResetResponse = when {
        response.isSuccessful -> PasswordResetResponse.EmailSent(emailAddress, response.getConversationId())
        response.code() == 404 -> PasswordResetResponse.NoAccount(emailAddress, response.getConversationId())
        else -> PasswordResetResponse.Error(emailAddress, loggedError(response, crashLogger, gson), response.getConversationId())
    }
}

/** The failed response as an [HttpException] (its error body, when JSON, in the log), logged as handled. */
internal fun loggedError(response: Response<*>, crashLogger: CrashLogger, gson: Gson): Throwable {
    val body = runCatching { gson.toJson(gson.fromJson(response.errorBody()?.string(), Any::class.java)) }.getOrNull()
    val error = HttpException(response)
    crashLogger.log("AccountApi", "HTTP ${response.code()} $body")
    crashLogger.logHandledException(error)
    return error
}
