package account

/**
 * The answer to a forgot-password request for one e-mail address: the reset e-mail sent, no
 * account under that address, or a failure.
 */
sealed class PasswordResetResponse {
    abstract val conversationId: String?

    data class EmailSent(val email: String, override val conversationId: String?) : PasswordResetResponse()

    data class NoAccount(val email: String, override val conversationId: String?) : PasswordResetResponse()

    data class Error(
        val emailAddress: String,
        val error: Throwable,
        override val conversationId: String? = null,
    ) : PasswordResetResponse()
}
