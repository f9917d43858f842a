/*
 * Identifies a changed order by id, with an optional kind of change and an optional time token.
 */
package app.basket5

data class OrderMessage(
    val orderId: String,
    val orderChangedType: OrderChangedType?,
    val timeToken: Long?,
) {
    enum class OrderChangedType {
        STATUS,
        DETAILS,
        ROUTE
    }
}
