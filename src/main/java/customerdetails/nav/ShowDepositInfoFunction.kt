package customerdetails.nav

import checkout.customerdetails.events.CustomerDetailsEvents

/**
 * Passes url and title, in that order, to onDepositInfoClicked (the running event of the deposit
 * sheet's link, which calls this with the return scheme's url and title).
 */
internal class ShowDepositInfoFunction(
    private val events: CustomerDetailsEvents,
) : (String, String) -> Unit {
    override operator fun invoke(
        url: String,
        title: String,
    ) {
        events.onDepositInfoClicked(url, title)
    }
}
