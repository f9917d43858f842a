package app.placement

/**
 * Sponsored vertical model represents sponsored content (restaurants and carousels)
 * for a particular vertical id.
 *
 * @property id vertical id
 * @property sponsoredPartners lookup map of sponsored partners and their campaign ids
 * @property carousels list of sponsored carousels
 * @property listAuctionIds lookup map of partners and their auction ids for sponsored list
 * @property carouselAuctionIds lookup map of partners and their auction ids for each sponsored carousel
 */
data class SponsoredVertical(
    val id: VerticalId,
    val sponsoredPartners: Map<PartnerId2, CampaignId>,
    val carousels: List<SponsoredCarousel>,
    val listAuctionIds: Map<PartnerId2, AuctionId>,
    val carouselAuctionIds: Map<CarouselId, Map<PartnerId2, AuctionId>>,
)
