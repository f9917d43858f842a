package help.centre.snackbar

/**
 * the help centre's snackbar states. Its callers (the help centre
 * screen) show one message per state: a phone number that could not be dialled.
 */
sealed class SnackbarState {
    data class DialUnavailable(val phoneNumber: String) : SnackbarState()
}
