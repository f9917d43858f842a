package password

/**
 * A new password entered on the reset screen, with the reset link's token it is set through.
 */
data class PasswordResetInput(
    val password: String,
    val token: String,
)
