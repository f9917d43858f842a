package app.voucher

/**
 * The state of a voucher or delivery benefit on the checkout; value is the API's status code.
 * An absent or unrecognised code is UNKNOWN.
 */
enum class BenefitStatus(val value: String) {
    VALID("valid"),
    UNAVAILABLE("unavailable"),
    EXPIRED("expired"),
    REDEEMED("redeemed"),
    INELIGIBLE("ineligible"),
    UNKNOWN("unknown"),
}
