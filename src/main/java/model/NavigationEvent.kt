package model

/**
 * Where the country switcher goes next: back, a restart, or the picked country (this app's, to
 * confirm, or another app's).
 */
sealed interface NavigationEvent {
    data object Dismiss : NavigationEvent

    data object RestartApp : NavigationEvent

    sealed interface Navigate : NavigationEvent {
        data class Country(val country: CountrySwitcherItem.CountrySwitcherCountryItem) : Navigate

        data class External(val country: CountrySwitcherItem.CountrySwitcherExternalItem) : Navigate
    }
}
