/*
 * Holds a review's eligibility, scores and comments, with a ReviewType parsed from a string value.
 */
package app.basket5

import order.tracking.ValueProvider

data class ReviewInfo(
    val canReview: Boolean,
    val reviewerGivenName: String,
    val isReviewed: Boolean,
    val maximumScore: Float,
    val averageScore: Float?,
    val scores: Scores?,
    val comments: String?,
    val ratingCode: String,
    val reviewDate: String,
    val type: ReviewType
) {
    enum class ReviewType(override val value: String) : ValueProvider {
        DEFAULT("default");

        companion object {
            /**
             * Compares the input with each constant's value, ignoring case; null or unmatched
             * input falls back to DEFAULT, so "Default" and "xyz" both give DEFAULT.
             */
            fun fromValue(value: String?): ReviewType =
                values().firstOrNull { it.value.equals(value, true) } ?: DEFAULT
        }
    }
}
