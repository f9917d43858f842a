/*
 * Read-only Gson model pairing a restaurant id with its nested, non-null RestaurantInfo.
 */
package app.basket4

import com.google.gson.annotations.SerializedName

@Suppress("PropertyName", "unused")
data class Restaurant(
    @SerializedName("RestaurantId")
    val restaurantId: String,
    @SerializedName("RestaurantInfo")
    val restaurantInfo: RestaurantInfo,
)
