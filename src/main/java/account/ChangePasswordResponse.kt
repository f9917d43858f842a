package account

/**
 * The answer to setting a new password through a reset link: changed, the link expired, or a
 * failure.
 */
sealed class ChangePasswordResponse {
    abstract val conversationId: String?

    data class Success(override val conversationId: String?) : ChangePasswordResponse()

    data class ExpiredToken(override val conversationId: String?) : ChangePasswordResponse()

    data class Error(
        val emailAddress: String,
        val error: Throwable,
        override val conversationId: String? = null,
    ) : ChangePasswordResponse()
}
