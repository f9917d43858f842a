/*
 * Routes a content state to one of two callbacks: success content goes to the success action, and
 * every other state goes to the fallback, which by default ignores it.
 */
package exclusions.ui

import contentclick.ElroRoContent

internal class DisplayStateRenderer {

    fun renderState(
        displayState: ElroRoContent,
        actionForElse: (state: ElroRoContent) -> Unit = ::doNothing,
        actionForSuccessContent: (successContent: ElroRoContent.SuccessContent) -> Unit
    ) {
        if (displayState is ElroRoContent.SuccessContent) {
            actionForSuccessContent(displayState)
        } else {
            actionForElse(displayState)
        }
    }

    private fun doNothing(it: ElroRoContent) {}

}
