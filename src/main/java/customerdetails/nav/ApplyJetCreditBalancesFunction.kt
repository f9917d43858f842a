/*
 * Adapts CustomerDetailsEvents to a two-argument function; each call passes shouldApply and option
 * unchanged to applyJetCreditBalances.
 */
package customerdetails.nav

import checkout.customerdetails.events.CustomerDetailsEvents

internal class ApplyJetCreditBalancesFunction(
    private val events: CustomerDetailsEvents,
) : (Boolean, String) -> Unit {
    override operator fun invoke(
        shouldApply: Boolean,
        option: String,
    ) {
        events.applyJetCreditBalances(shouldApply, option)
    }
}
