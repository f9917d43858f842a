package app.payment2

/**
 * The consumer's status; [type] keeps the raw value the API sent.
 */
sealed class AccountType {
    abstract val type: String

    data class Undefined(override val type: String) : AccountType()

    data class NewConsumer(override val type: String) : AccountType()

    data class ReturnConsumer(override val type: String) : AccountType()

    data class Unknown(override val type: String) : AccountType()
}
