/*
 * Holds cross-sell recommendations for one restaurant, with an optional title and a conversation
 * id.
 */
package app.domain

public data class DomainCrossSell(
    public val title: String?,
    public val restaurantId: Int,
    public val recommendations: List<DomainCrossSellItem>,
    public val conversationId: String
)
