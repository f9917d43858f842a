package account

/**
 * The answer to setting a new password through a reset link: changed, the link expired, the
 * password refused as breached, or a failure. [value] is the answer's conversation id (what the
 * reset screen tracks with each outcome).
 */
sealed class ChangePasswordResponse {
    abstract val value: String?

    data class Success(override val value: String?) : ChangePasswordResponse()

    data class ExpiredToken(override val value: String?) : ChangePasswordResponse()

    data class BreachedCredentials(override val value: String?) : ChangePasswordResponse()

    data class Error(
        val emailAddress: String,
        val error: Throwable,
        override val value: String? = null,
    ) : ChangePasswordResponse()
}
