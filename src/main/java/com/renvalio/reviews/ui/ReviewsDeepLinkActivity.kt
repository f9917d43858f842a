/*
 * Opens the reviews screen for a restaurant named by the `restaurantSeoName` query parameter of
 * the launching deep link. It asks the view model for that restaurant, then observes the result:
 * on success it navigates to reviews and finishes, and on failure or a missing name it goes back.
 * While it is open, back presses go through `ReviewsBackNavigation` with the same name.
 */
package com.renvalio.reviews.ui

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import com.renvalio.reviews.R
import destination.ReviewsDestination
import app.nav.core.Navigator
import result.RequestResult
import reviewsdeeplink.SeoRestaurantViewModel
import seo.SeoRestaurant

class ReviewsDeepLinkActivity : ReviewsActivity() {

    private val viewModel: SeoRestaurantViewModel by viewModels()

    private lateinit var restaurantSeoName: String

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reviews_deeplink)

        // A missing intent, URI or parameter all become an empty string, which the next check
        // rejects.
        restaurantSeoName = intent?.data?.getQueryParameter("restaurantSeoName").orEmpty()

        if (restaurantSeoName.isEmpty()) {
            // This runs before `setupBackHandler`, so this early exit does not go through
            // `ReviewsBackNavigation`.
            onBackPressed()
            return
        }

        setupBackHandler()

        viewModel.getSeoRestaurant(restaurantSeoName)
        viewModel.seoRestaurantResult.observe(this) { state ->
            handleSeoRestaurantState(this, state)
        }
    }

    private fun handleSeoRestaurantState(activity: ReviewsDeepLinkActivity, state: RequestResult) {
        when (state) {
            is RequestResult.Success -> {
                activity.navigateToReviews(state.data)
            }
            is RequestResult.Failure -> activity.onBackPressed()
        }
    }

    private fun navigateToReviews(seoRestaurant: SeoRestaurant) {
        navigator.navigate(
            this,
            ReviewsDestination(
                seoRestaurant.restaurantId,
                seoRestaurant.restaurantName,
                seoRestaurant.reviewCount,
                seoRestaurant.rating,
                true,
                restaurantSeoName,
            ),
        )

        // Finishing here removes the deep-link screen so it does not remain behind the reviews
        // screen.
        finish()
    }

    private fun setupBackHandler() {
        // The callback is enabled from the start and tied to this activity's lifecycle.
        onBackPressedDispatcher.addCallback(this, true) {
            handleBackPress(this@ReviewsDeepLinkActivity, this)
        }
    }

    private fun handleBackPress(activity: ReviewsDeepLinkActivity, callback: OnBackPressedCallback) {
        ReviewsBackNavigation(navigator, restaurantSeoName).execute(activity)
    }
}
