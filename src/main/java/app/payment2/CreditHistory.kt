package app.payment2

/**
 * The account credit balance and its transactions.
 */
data class CreditHistory(
    val balance: Float,
    val entries: List<CreditHistoryItem>,
)
