/*
 * Payment states, each paired with a lowercase string id.
 */
package app.orders.status

enum class PaymentStatus2(val id: String) {
    PENDING("pending"),
    EXPIRED("expired"),
    FAILED("failed"),
    CANCELLED("cancelled"),
    SUCCESS("success"),
    UNDEFINED("undefined"),
}
