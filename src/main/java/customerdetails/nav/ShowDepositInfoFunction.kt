package customerdetails.nav

import checkout.customerdetails.events.CustomerDetailsEvents

/**
 * Passes title and text, in that order, to showDepositInfo.
 */
internal class ShowDepositInfoFunction(
    private val events: CustomerDetailsEvents,
) : (String, String) -> Unit {
    override operator fun invoke(
        title: String,
        text: String,
    ) {
        events.showDepositInfo(title, text)
    }
}
