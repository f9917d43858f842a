package app.basket4

import com.google.gson.annotations.SerializedName

/**
 * Reply to deleting baskets: the ids that were deleted.
 */
data class DeleteBasketsResponse(
    @SerializedName("BasketIds") val basketIds: List<String> = emptyList(),
)
