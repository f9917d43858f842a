package app.basket4

/**
 * Both values are required and read-only, with no defaults.
 */
data class RestaurantOfferInfo(
    @ji.c_2("Title") val title: String,
    @ji.c_2("Description") val description: String
)
