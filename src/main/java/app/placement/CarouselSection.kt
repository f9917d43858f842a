package app.placement

import functional.types.Option2

/**
 * Sealed so that Items and Partners are the only variants, which lets `when` over a section be
 * exhaustive without an else branch.
 */
sealed class CarouselSection {
    /**
     * Both variants expose this, so callers can key sections without matching on the variant;
     * Partners.contentIds holds these ids.
     */
    abstract val id: CarouselId
    /**
     * Shared by both variants so sections can be grouped by vertical directly.
     */
    abstract val verticalId: VerticalId

    /**
     * A carousel comprised of items
     *
     * @property id identifier of the carousel
     * @property title title of the carousel
     * @property verticalId vertical identifier
     * @property content menu items
     */
    data class ItemsCarousel(
        override val id: CarouselId,
        val title: Option2<CarouselTitle>,
        override val verticalId: VerticalId,
        val focusedProperties: List<String>,
        val restaurantId: PartnerId2,
        @Suppress("RemoveRedundantQualifierName")
        val content: List<CatalogueItem>,
    ) : CarouselSection()

    /**
     * A carousel comprised of other carousels
     *
     * @property id identifier of the carousel
     * @property title title of the carousel
     * @property verticalId vertical identifier
     * @property contentIds list of unique carousel ids
     * @property trackingId optional tracking id
     */
    data class PartnersCarousel(
        override val id: CarouselId,
        val title: Option2<CarouselTitle>,
        override val verticalId: VerticalId,
        val focusedProperties: List<String>,
        val contentIds: List<CarouselId>,
        val subtitle: Option2<Subtitle>,
        val trackingId: Option2<CarouselSource>,
    ) : CarouselSection()
}
