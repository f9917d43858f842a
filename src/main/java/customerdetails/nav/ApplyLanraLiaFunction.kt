/*
 * Exposes onLanraLiaToggled as a (Boolean, Boolean) function; cancelled is passed first and show
 * second, both unchanged.
 */
package customerdetails.nav

import checkout.customerdetails.events.CustomerDetailsEvents

internal class ApplyLanraLiaFunction(
    private val events: CustomerDetailsEvents,
) : (Boolean, Boolean) -> Unit {
    override operator fun invoke(
        cancelled: Boolean,
        show: Boolean,
    ) {
        events.onLanraLiaToggled(cancelled, show)
    }
}
