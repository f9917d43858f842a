/*
 * Bundles the entered name, phone and table text with error flags and a phone warning.
 */
package app.checkout

data class DisplayPersonalDetails(
    val firstName: String,
    val lastName: String,
    val phoneNumber: String,
    val table: String,
    val isFirstnameError: Boolean,
    val isPhoneError: Boolean,
    val phoneNumberWarningType: DisplayCustomerDetails.WarningType
)
