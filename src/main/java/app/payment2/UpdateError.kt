package app.payment2

/**
 * One rejected field of a profile update.
 */
data class UpdateError(
    val property: String,
    val status: Int,
    val message: String,
)
