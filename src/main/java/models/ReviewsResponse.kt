package models

import com.google.gson.annotations.SerializedName

/**
 * One page of a restaurant's reviews (restaurants/{country}/{id}/reviews): the reviews, newest
 * first, and the cursor that the next page's "after" takes (null on the last page).
 */
data class ReviewsResponse(
    @SerializedName("reviews")
    val reviews: List<Review>?,
    @SerializedName("after")
    val after: String?,
) {
    data class Review(
        @SerializedName("id")
        val id: String,
        @SerializedName("customerName")
        val customerName: String?,
        @SerializedName("rating")
        val rating: Int,
        @SerializedName("comment")
        val comment: String?,
        @SerializedName("date")
        val date: String?,
    )
}
