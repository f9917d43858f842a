/*
 * Event pairing one CustomerDetailsField with a Float scroll position for that field.
 */
package app.checkout.action

data class SetComposeScrollPosition(
    val customerDetailsField: CustomerDetailsField,
    val scrollPosition: Float,
) : CustomerDetailsUiEvent()
