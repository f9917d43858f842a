/*
 * Customer-details UI event holding a single flag for whether checkout is enabled.
 */
package app.checkout.action

internal data class CheckoutEnabledCompose(
    val isCheckoutEnabled: Boolean,
) : CustomerDetailsUiEvent()
