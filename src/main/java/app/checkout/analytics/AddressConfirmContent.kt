/*
 * Maps address-confirmation content entries to the string names reported in analytics.
 */
package app.checkout.analytics

enum class AddressConfirmContent(val contentName: String) {
    PLEASE_CONFIRM_ADDRESS_DETAILS("pleaseConfirmAddressDetails"),
    FULL_ADDRESS_REQUIRED("fullAddressRequired")
}
