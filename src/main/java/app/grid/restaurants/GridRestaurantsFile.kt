package app.grid.restaurants

/** The allowlist assets (under assets/allowlist) that the menu reads restaurant ids from. */
enum class GridRestaurantsFile(val fileName: String) {
    AllowedGridRestaurants("allowed_grid_restaurants.json"),
}
