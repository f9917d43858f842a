package menu.domain.mapper

import app.domain.DomainProductRecommendations as ProductRecommendations2
import app.domain.RecommendationCarousel
import com.renvalio.menu.network.model.ProductRecommendations

fun ProductRecommendations.toRecommendations(
    conversationId: String,
): ProductRecommendations2 {
    // Each collection becomes one carousel in the same order, and all carousels share the given
    // conversationId.
    return ProductRecommendations2(
        productCollections.map {
            RecommendationCarousel(
                it.id,
                it.title,
                conversationId,
                it.recommendations,
            )
        }
    )
}
