package confirmmodel

import androidx.annotation.StringRes

sealed class ConfirmCountryUiState {
    data object Idle : ConfirmCountryUiState()

    /**
     * The page for one kind of switch: who confirms it and the name (string id) of the country
     * shown on it.
     */
    sealed class Content(
        val userCategory: UserCategory,
        @StringRes private val countryId: Int,
    ) : ConfirmCountryUiState() {

        @StringRes
        fun countryNameResId(): Int = countryId

        /**
         * Guests lose their session, logged-out users just reopen the app, registered accounts
         * reopen only when they can (else they are logged out).
         */
        fun pageText(): PageTextState = when (userCategory) {
            is UserCategory.Registered -> PageTextState.LoggedOut(userCategory.canReopen)
            UserCategory.LoggedOut -> PageTextState.Reopens
            UserCategory.Guest -> PageTextState.GuestSessionEnds
        }

        class Generic(userCategory: UserCategory, @StringRes countryId: Int) : Content(userCategory, countryId)
        class Detected(userCategory: UserCategory, @StringRes countryId: Int) : Content(userCategory, countryId)
        class DeepLink(userCategory: UserCategory, @StringRes countryId: Int) : Content(userCategory, countryId)
    }
}
