/*
 * Delegates formatting to formatMoney and returns its String unchanged; showSign passes through,
 * so the events object decides sign handling.
 */
package customerdetails.nav

import checkout.customerdetails.events.CustomerDetailsEvents

internal class FormatMoneyFunction(
    private val events: CustomerDetailsEvents,
) : (Double, Boolean) -> String {
    override operator fun invoke(
        money: Double,
        showSign: Boolean,
    ): String {
        return events.formatMoney(money, showSign)
    }
}
