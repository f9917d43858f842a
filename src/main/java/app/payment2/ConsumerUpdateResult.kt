package app.payment2

/**
 * The outcome of a profile update; errors stays null when the response carried no errors field.
 */
data class ConsumerUpdateResult(
    val shouldRefreshToken: Boolean,
    val code: Int?,
    val codeType: String?,
    val message: String?,
    val uri: String?,
    val errors: List<UpdateError>?,
)
