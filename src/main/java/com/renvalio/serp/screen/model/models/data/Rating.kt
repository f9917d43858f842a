/*
 * Holds rating figures decoded from JSON with capitalized keys.
 */
package com.renvalio.serp.screen.model.models.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each field defaults to null, so absent keys decode without error.
 */
@Serializable()
data class Rating(
    @SerialName("RatingStars")
    val ratingStars: Double? = null,
    @SerialName("NumberOfRatings")
    val numberOfRatings: Int? = null,
    @SerialName("UsersAverageRating")
    val usersAverageRating: Double? = null
)
