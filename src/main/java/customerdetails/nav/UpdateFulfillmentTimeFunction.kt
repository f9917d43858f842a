/*
 * Sends each incoming string to onQuadaRaChanged unchanged; no parsing or format checks happen in
 * this function.
 */
package customerdetails.nav

import checkout.customerdetails.events.CustomerDetailsEvents

internal class UpdateFulfillmentTimeFunction(
    private val events: CustomerDetailsEvents,
) : (String) -> Unit {
    override operator fun invoke(it: String) {
        events.onQuadaRaChanged(it)
    }
}
