/*
 * Lists the address form fields that can fail, each paired with its analytics error string.
 */
package app.checkout.analytics

enum class AddressFieldError(val errorMessage: String) {
    ADDRESS_LINE_1("addressLine1"),
    ADDRESS_LINE_2("addressLine2"),
    ADDRESS_CITY("addressCity"),
    ADDRESS_POSTCODE("addressPostcode")
}
