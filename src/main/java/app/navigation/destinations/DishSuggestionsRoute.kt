/*
 * Holds the dish suggestions navigation route string and a separate display name.
 */
package app.navigation.destinations

data object DishSuggestionsRoute {
    val route: String = "dish_suggestions"

    override fun toString(): String = "DishSuggestions"
}
