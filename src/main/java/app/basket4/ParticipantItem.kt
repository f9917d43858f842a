/*
 * Gson model of one basket line a participant added: product id, quantity and total price.
 */
package app.basket4

import com.google.gson.annotations.SerializedName

data class ParticipantItem(
    @SerializedName("BasketProductId") val basketProductId: String,
    @SerializedName("Quantity") val quantity: Int,
    @SerializedName("TotalPrice") val totalPrice: Double
)
