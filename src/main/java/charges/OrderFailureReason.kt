/*
 * Reasons an order can fail, each mapped to its string code.
 */
package charges

enum class OrderFailureReason(val code: String) {
    TOTALS_DO_NOT_MATCH("totalsDoNotMatch"),
    UNFULFILLABLE("unfulfillable"),
    DUPLICATE("duplicate"),
    PAYMENT_REFUSED("paymentRefused"),
    INELIGIBLE("ineligable"),
    UNKNOWN("unknown")
}
