/*
 * Groups network-model recommendations under an id, a title and a conversation id.
 */
package app.domain

import com.renvalio.menu.network.model.Recommendation

data class RecommendationCarousel(
    val id: String,
    val title: String,
    val conversationId: String,
    val recommendations: List<Recommendation>
)
