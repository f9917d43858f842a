/*
 * Passes each reference string to onReferenceChanged unchanged and unvalidated; empty strings are
 * forwarded as well.
 */
package customerdetails.nav

import checkout.customerdetails.events.CustomerDetailsEvents

internal class SaveLanraLiaReferenceFunction(
    private val events: CustomerDetailsEvents,
) : (String) -> Unit {
    override operator fun invoke(reference: String) {
        events.onReferenceChanged(reference)
    }
}
