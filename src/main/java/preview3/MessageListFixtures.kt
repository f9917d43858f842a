package preview3

import model.ItemRecommendationsUiModel

/** Preview data for MessageListPreviewProvider: one recommendations carousel with no items yet. */
fun standardMessagesFixture(): List<ItemRecommendationsUiModel> = listOf(
    ItemRecommendationsUiModel(
        carouselTitle = "You might also like",
        displayRecommendations = emptyList(),
        onRecommendationCarouselScrolled = {},
        onRecommendationCarouselViewed = {},
    ),
)
