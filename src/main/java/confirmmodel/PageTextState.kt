package confirmmodel

/**
 * Which closing sentence the confirm-country page shows.
 */
sealed class PageTextState {
    data object Reopens : PageTextState()
    data object GuestSessionEnds : PageTextState()
    class LoggedOut(private val reopenable: Boolean) : PageTextState() {
        fun isReopenable() = reopenable
    }
}
