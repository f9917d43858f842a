/*
 * Gson-mapped restaurant offer title and description, both required, with no defaults.
 */
package app.basket4

data class RestaurantOfferInfo(
    @com.google.gson.annotations.SerializedName("Title") val title: String,
    @com.google.gson.annotations.SerializedName("Description") val description: String
)
