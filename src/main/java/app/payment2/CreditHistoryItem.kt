/*
 * Holds one credit-history row; as a data class, equality compares all six fields.
 */
package app.payment2

data class CreditHistoryItem(
    val dateString: String,
    val description: String,
    val amount: Float,
    val type: String,
    val paycode: String,
    val orderId: Int
)
