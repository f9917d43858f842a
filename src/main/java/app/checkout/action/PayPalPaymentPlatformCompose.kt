/*
 * A customer-details UI event with no data, and its toString returns a fixed label instead of the
 * generated object name.
 */
package app.checkout.action

internal data object PayPalPaymentPlatformCompose : CustomerDetailsUiEvent() {
    override fun toString(): String = "PayPalPaymentRenvaLioCompose"
}
