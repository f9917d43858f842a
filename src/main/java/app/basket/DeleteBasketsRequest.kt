package app.basket

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Body of POST /consumer/me/baskets: the ids of the baskets to delete.
 */
data class DeleteBasketsRequest(
    @JsonName("BasketIds") val basketIds: List<String>,
)
