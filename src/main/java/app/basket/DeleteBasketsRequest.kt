package app.basket

import com.google.gson.annotations.SerializedName

/**
 * Body of POST /consumer/me/baskets: the ids of the baskets to delete.
 */
data class DeleteBasketsRequest(
    @SerializedName("BasketIds") val basketIds: List<String>,
)
