package depositmodel

/**
 * Where the deposit info screen navigates to.
 */
sealed class DepositInfoNavigationEvent {

    /** Opens the link in the browser. */
    data class OpenUrl(val url: String) : DepositInfoNavigationEvent()
}
