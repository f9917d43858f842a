package model

/**
 * The country switcher's list: loading, then the rows with the checked country (null when none is
 * checked).
 */
sealed interface CountrySwitcherUiState {
    data object Loading : CountrySwitcherUiState

    data class Success(
        val items: List<CountrySwitcherItem>,
        val selectedCountry: CountrySwitcherItem.CountrySwitcherCountryItem?,
    ) : CountrySwitcherUiState
}
