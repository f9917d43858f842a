/*
 * A customer-details UI event that pairs a CustomerDetailsField with a string value for that
 * field.
 */
package app.checkout.action

internal data class UpdateCustomerDetailField(
    val customerDetailsField: CustomerDetailsField,
    val value: String,
) : CustomerDetailsUiEvent()
