/*
 * A customer-details UI event that holds a single boolean for whether the marketing checkbox is
 * checked.
 */
package app.checkout.action

internal data class UpdateCustomerDetailMarketingFlag(val isMarketingCheckboxChecked: Boolean) : CustomerDetailsUiEvent()
