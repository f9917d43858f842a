/*
 * Internal singleton customer-details UI event, a distinct type from VerifyAgeClickedCompose.
 */
package app.checkout.action

internal data object VerifyAgeViaMitIdClickedCompose : CustomerDetailsUiEvent()
