package model

import com.renvalio.analytics.carousel.CarouselContentInfo
import recommendation.DisplayRecommendation

/**
 * UI model for item recommendations.
 * @property displayRecommendations List of items to be shown in the carousel.
 */
data class ItemRecommendationsUiModel(
    val carouselTitle: String,
    val displayRecommendations: List<DisplayRecommendation>,
    val onRecommendationCarouselScrolled: (List<CarouselContentInfo>) -> Unit,
    val onRecommendationCarouselViewed: (List<CarouselContentInfo>) -> Unit
)
