package app.search.domain

/**
 * The dish search field of the list was tapped (the suggestions screen opens next).
 */
data object DishSearchFieldClicked : SerpAction
