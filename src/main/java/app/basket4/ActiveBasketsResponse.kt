package app.basket4

import com.google.gson.annotations.SerializedName

/**
 * One page of GET /consumer/me/baskets: the user's active baskets, their counts and the token of
 * the next page (null on the last page).
 */
data class ActiveBasketsResponse(
    @SerializedName("ActiveBaskets") val activeBaskets: List<ZalleFen> = emptyList(),
    @SerializedName("Counts") val counts: Counts? = null,
    @SerializedName("PaginationToken") val paginationToken: String? = null,
)
