package com.renvalio.reviews.ui

/** The reviews screen's app bar title and its "based on N reviews" line. */
interface ReviewsTitleView {
    fun setReviewsTitle(reviewsTitle: String)

    fun showBasedOnText(basedOnText: String)
}
