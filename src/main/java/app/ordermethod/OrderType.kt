/*
 * Lists the two order types, each paired with a lowercase raw string.
 */
package app.ordermethod

enum class OrderType(
    val rawValue: String,
) {
    DELIVERY("delivery"),
    COLLECTION("collection"),
}
