package app.search.domain

/**
 * The search tab of the bottom navigation was tapped while the search screen is shown.
 */
data object SelectedSerpButtonAction : SerpAction
