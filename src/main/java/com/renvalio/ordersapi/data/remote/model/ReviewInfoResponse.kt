/*
 * Holds review data decoded by kotlinx.serialization; every property has a default, so a missing
 * key becomes false, an empty string, zero, null or a default ScoresResponse.
 */
package com.renvalio.ordersapi.data.remote.model

import kotlinx.serialization.Serializable

@Serializable
data class ReviewInfoResponse(
    val canReview: Boolean = false,
    val reviewerGivenName: String = "",
    val isReviewed: Boolean = false,
    val maximumScore: Float = 0f,
    val averageScore: Float? = null,
    val scores: ScoresResponse = ScoresResponse(),
    val comments: String? = null,
    val ratingCode: String? = null,
    val reviewDate: String = "",
    val type: String? = null
)
