/*
 * Maps each product collection of the network recommendations to a carousel, keeping the original
 * order and giving every carousel the same conversation id.
 */
package menu.domain.mapper

import app.domain.DomainProductRecommendations
import app.domain.RecommendationCarousel
import com.renvalio.menu.network.model.ProductRecommendations

fun ProductRecommendations.toRecommendations(
    conversationId: String,
): DomainProductRecommendations {
    return DomainProductRecommendations(
        productCollections.map {
            // The arguments are positional: id, title, conversation id, then recommendations.
            RecommendationCarousel(
                it.id,
                it.title,
                conversationId,
                it.recommendations,
            )
        }
    )
}
