package com.renvalio.reviews.ui;

public interface ReviewsActivityInjector {
    void injectReviewsActivity(ReviewsActivity activity);
}
