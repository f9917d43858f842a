package customerdetails.nav

import checkout.customerdetails.events.CustomerDetailsEvents

/**
 * Holds no state; each call forwards to reloadGarteRexModal again.
 */
internal class ReloadGarteRexFunction(
    private val events: CustomerDetailsEvents,
) : () -> Unit {
    override operator fun invoke() = events.onBenefitsClicked()
}
