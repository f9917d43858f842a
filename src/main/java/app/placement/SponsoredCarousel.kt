/*
 * Maps each sponsored partner in one carousel to a single campaign ID.
 */
package app.placement

data class SponsoredCarousel(
    val carouselId: CarouselId,
    val sponsoredPartners: Map<PartnerId2, CampaignId>
)
