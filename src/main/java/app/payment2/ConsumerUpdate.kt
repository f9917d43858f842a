package app.payment2

/**
 * The changed profile fields; a null field is left as it is.
 */
data class ConsumerUpdate(
    val name: String?,
    val email: String?,
    val phoneNumber: String?,
)
