/*
 * Payload-free singleton customer-details UI event; its type alone tells it apart.
 */
package app.checkout.action

internal data object LoginUser : CustomerDetailsUiEvent()
