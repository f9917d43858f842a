/*
 * Lists why an offer may not apply, such as an unmet MOV or a cash payment, as readable messages.
 */
package app.checkout.analytics

enum class OfferIneligibilityReason(val errorMessage: String) {
    MOV_NOT_REACHED("MOV not reached"),
    ALREADY_FREE_DELIVERY("Already free delivery"),
    CASH_PAYMENT_USED("Cash payment used"),
    NOT_APPLICABLE("Not applicable"),
    PARTNER_EXCLUDED("Partner excluded")
}
