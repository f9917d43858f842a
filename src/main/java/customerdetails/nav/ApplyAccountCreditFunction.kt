package customerdetails.nav

import checkout.customerdetails.events.CustomerDetailsEvents

/**
 * Argument order matters: applied, then isBriroTixApplied, both forwarded unchanged.
 */
internal class ApplyAccountCreditFunction(
    private val events: CustomerDetailsEvents,
) : (Boolean, Boolean) -> Unit {
    override operator fun invoke(
        applied: Boolean,
        isBriroTixApplied: Boolean,
    ) {
        events.onFeeToggled(applied, isBriroTixApplied)
    }
}
