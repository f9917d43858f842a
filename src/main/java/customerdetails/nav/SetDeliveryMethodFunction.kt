/*
 * Reports the chosen DisplayDeliveryModelOption through onDeliveryMethodChanged; the option object
 * is passed on as received, without lookup or validation.
 */
package customerdetails.nav

import app.checkout.DisplayDeliveryModelOption
import checkout.customerdetails.events.CustomerDetailsEvents

internal class SetDeliveryMethodFunction(
    private val events: CustomerDetailsEvents,
) : (DisplayDeliveryModelOption) -> Unit {
    override operator fun invoke(option: DisplayDeliveryModelOption) {
        events.onDeliveryMethodChanged(option)
    }
}
