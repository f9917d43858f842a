package app.search

/**
 * The dish search suggestions screen.
 */
data object DishSuggestionsScreen : Screen2
