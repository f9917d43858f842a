/*
 * Customer details UI event carrying no data; one shared instance serves every use.
 */
package app.checkout.action

data object ClearVoucherErrorsCompose : CustomerDetailsUiEvent()
