package app.checkout.action

/**
 * Fills the form with the customer's saved details.
 */
internal data class PrefillCustomerDetailsCompose(val customerDetails: CustomerDetails) : CustomerDetailsUiEvent() {
    data class CustomerDetails(
        val firstName: String?,
        val lastName: String?,
        val phoneNumber: String?,
        val table: String = "",
        val isPhoneNumberVerified: Boolean = false,
        val hasSavedDetails: Boolean = false,
        val emailAddress: String? = null
    )
}
