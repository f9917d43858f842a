/*
 * Wraps onCloseClicked as a no-argument function, so each invocation raises that event once.
 */
package customerdetails.nav

import checkout.customerdetails.events.CustomerDetailsEvents

internal class CloseBottomSheetFunction(
    private val events: CustomerDetailsEvents,
) : () -> Unit {
    override operator fun invoke() = events.onCloseClicked()
}
