package account

/**
 * The owner of a password-reset link (its token): the account's e-mail address, or a failure
 * (an unknown or expired token).
 */
sealed class PasswordResetFlowResponse {
    abstract val conversationId: String?

    data class Success(val email: String, override val conversationId: String?) : PasswordResetFlowResponse()

    data class Error(
        val emailAddress: String,
        val error: Throwable,
        override val conversationId: String? = null,
    ) : PasswordResetFlowResponse()
}
