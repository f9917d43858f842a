/*
 * A customer-details UI event with no data, declared as a data object so only one shared instance
 * exists.
 */
package app.checkout.action

internal data object AgeVerificationPassedCompose : CustomerDetailsUiEvent()
