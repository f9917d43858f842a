/*
 * Wraps a list of recommendation carousels into a single domain object.
 */
package app.domain

public data class DomainProductRecommendations(
    public val domainRecommendationCarousels: List<RecommendationCarousel>
)
