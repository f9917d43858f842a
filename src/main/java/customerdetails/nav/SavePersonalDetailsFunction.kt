/*
 * Hands each DisplayPersonalDetails value to onPersonalDetailsChanged as received; this function
 * neither inspects nor alters the details.
 */
package customerdetails.nav

import app.checkout.DisplayPersonalDetails
import checkout.customerdetails.events.CustomerDetailsEvents

internal class SavePersonalDetailsFunction(
    private val events: CustomerDetailsEvents,
) : (DisplayPersonalDetails) -> Unit {
    override operator fun invoke(details: DisplayPersonalDetails) {
        events.onPersonalDetailsChanged(details)
    }
}
