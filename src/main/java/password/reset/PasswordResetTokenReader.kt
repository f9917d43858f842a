package password.reset

import android.os.Bundle

import app.logging3.CrashLogger

import result.Result as Result2


/**
 * A Class used to parse the password reset token from an arguments
 * bundle.
 */
class PasswordResetTokenReader(private val crashLogger: CrashLogger) {
    /**
     * Parses the password reset token from an arguments bundle.
     *
     * @param arguments: The arguments bundle containing the password
     *   reset token.
     * @return A [Result2.Success] containing the password reset token or a
     *   [Result2.Error] if the bundle is null or the token
     *   is blank or missing in the arguments bundle.
     */
    fun parseResetToken(arguments: Bundle?): Result2<Unit, String> {
        // A null bundle and a missing key both give a null token and take the same error path.
        val token = arguments?.getString("INTENT_EXTRA_PASSWORD_RESET_TOKEN")
        // Log and return an error if token is null
        if (token == null) {
            // The exception is only constructed for logging and is never thrown.
            crashLogger.logHandledException(
                NullPointerException("A valid reset token is required but was null")
            )
            return Result2.Error(Unit)
        }
        // Log and return an error if token is blank
        if (token.isBlank()) {
            // Whitespace-only tokens such as "  " count as blank and are rejected too.
            crashLogger.logHandledException(
                IllegalArgumentException("A valid reset token is required but was blank")
            )
            return Result2.Error(Unit)
        }
        // Only a non-blank token gets here, and it is returned untrimmed.
        return Result2.Success(token)
    }
}
