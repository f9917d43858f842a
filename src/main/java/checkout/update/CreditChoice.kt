package checkout.update

/**
 * One credit balance chosen to pay with.
 */
data class CreditChoice(
    val choiceId: String?
)
