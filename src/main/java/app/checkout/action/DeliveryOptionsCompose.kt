/*
 * A customer-details UI event that holds a DeliveryDisplayState, and isOptionConsented defaults to
 * false when it is left out.
 */
package app.checkout.action

import app.checkout.DeliveryDisplayState

internal data class DeliveryOptionsCompose(
    val data: DeliveryDisplayState,
    val isOptionConsented: Boolean = false,
) : CustomerDetailsUiEvent()
