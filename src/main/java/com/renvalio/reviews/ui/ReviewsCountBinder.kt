package com.renvalio.reviews.ui

import android.content.Context
import com.renvalio.app.R
import featureflags.ImprovedReviewCountDisplayFeature
import numberformat.NumberFormatter

/**
 * Titles the screen and writes the "based on N reviews" line; with the improved display the count
 * is grouped in the app's locale, else written plainly.
 */
class ReviewsCountBinder {
    fun bind(
        context: Context,
        numberOfRatings: Long,
        view: ReviewsTitleView,
        numberFormatter: NumberFormatter,
        improvedReviewCountDisplayFeature: ImprovedReviewCountDisplayFeature,
    ) {
        view.setReviewsTitle(context.getString(R.string.reviews_title))
        val count = if (improvedReviewCountDisplayFeature.isFeatureEnabled()) {
            numberFormatter.format(numberOfRatings)
        } else {
            numberOfRatings.toString()
        }
        view.showBasedOnText(
            context.resources.getQuantityString(R.plurals.reviews_based_on, numberOfRatings.coerceAtMost(Int.MAX_VALUE.toLong()).toInt(), count),
        )
    }
}
