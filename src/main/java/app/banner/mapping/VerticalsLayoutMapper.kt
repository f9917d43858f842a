/*
 * Converts the API's vertical layouts into carousel sections, and converts raw layout trees into
 * Layout models. createSections removes banner contents from each vertical and passes it to
 * buildVerticalSections. That method makes a partners carousel for every enriched list found at
 * the content level or one level below it, and an items carousel for each restaurant layout tagged
 * itemLevelCarousel. Subtitles, tracking IDs and fallback tags come from the enriched-list info
 * map keyed by layout ID, and carousel items come from the catalogue map keyed by product ID.
 * mapLayouts works separately and copies a layout tree recursively.
 */
package app.banner.mapping

import app.placement.BasePrice
import app.placement.CarouselId
import app.placement.CarouselSection
import app.placement.CarouselTitle
import app.placement.CatalogueItem
import app.placement.CatalogueItemOffer
import app.placement.DealId
import app.placement.ProductImageUrl
import app.placement.ItemName
import app.placement.Layout
import app.placement.OfferId
import app.placement.OfferPrice
import app.placement.PartnerId2 as PartnerId
import app.placement.ProductId
import app.placement.Text
import app.placement.VerticalId
import com.privomex.serp.api.api.model.restaurantsearch.ApiCatalogueItem
import com.privomex.serp.api.api.model.restaurantsearch.ApiCatalogueItemOfferId
import com.privomex.serp.api.api.model.restaurantsearch.ApiEnrichedListInfo
import com.privomex.serp.api.api.model.restaurantsearch.ApiLayout
import com.privomex.serp.api.api.model.restaurantsearch.ApiLayoutId
import com.privomex.serp.api.api.model.restaurantsearch.ApiVerticalsLayout
import com.privomex.serp.api.api.model.restaurantsearch.LayoutType
import com.privomex.serp.api.api.model.textsearch.ApiProductId
import fp.fromNullable
import fp.map
import functional.types.Option2 as Option

object VerticalsLayoutMapper {
    /**
     * Looks only one level down, so an enriched list nested two levels below a non-enriched layout
     * is not found.
     */
    private fun getEnrichedLists(layout: ApiLayout): List<ApiLayout> =
        when {
            layout.type == LayoutType.ENRICHED_LIST -> listOf(layout)
            else ->
                layout.contents
                    ?.filter { it.type == LayoutType.ENRICHED_LIST }
                    .orEmpty()
        }

    /**
     * Sections keep the order of the vertical's contents, and a null layout or null contents list
     * gives an empty list.
     */
    private fun buildVerticalSections(
        verticalId: VerticalId,
        verticalLayout: ApiLayout?,
        enrichedLists: Map<ApiLayoutId, ApiEnrichedListInfo>,
        catalogueItems: Map<ApiProductId, ApiCatalogueItem>?,
    ): List<CarouselSection> =
        verticalLayout
            ?.contents
            ?.flatMap { contentLayout ->
                when {
                    // A LIST that holds enriched lists yields one partners carousel per enriched
                    // child, and its other children are ignored.
                    contentLayout.isEnrichedList() || contentLayout.hasEnrichedListChild() -> {
                        // Content IDs are the IDs of the enriched list's direct children; the
                        // subtitle and tracking ID stay empty when the info map has no entry for
                        // this list.
                        getEnrichedLists(contentLayout).map { enrichedList ->
                            CarouselSection.PartnersCarousel(
                                id = CarouselId(enrichedList.id.value),
                                title = enrichedList.buildTitle(),
                                verticalId = verticalId,
                                focusedProperties = enrichedList.getLayoutTags(enrichedLists),
                                contentIds =
                                    enrichedList.contents
                                        ?.map { context -> CarouselId(context.id.value) }
                                        .orEmpty(),
                                subtitle =
                                    enrichedLists[enrichedList.id]
                                        ?.subtitle
                                        .fromNullable()
                                        .map(SubtitleMapper),
                                trackingId =
                                    enrichedLists[enrichedList.id]
                                        ?.trackingId
                                        .fromNullable()
                                        .map(TrackingIdMapper),
                            )
                        }
                    }
                    // The section ID gets the carouselKey prefix, while the unprefixed layout ID
                    // is used as the restaurant ID.
                    contentLayout.isItemLevelCarousel() -> {
                        listOf(
                            CarouselSection.ItemsCarousel(
                                id = CarouselId(carouselKey(contentLayout.id.value)),
                                title = contentLayout.buildTitle(),
                                verticalId = verticalId,
                                focusedProperties = contentLayout.getLayoutTags(enrichedLists),
                                restaurantId = PartnerId(contentLayout.id.value),
                                content = contentLayout.buildItemOffers(catalogueItems),
                            ),
                        )
                    }
                    else -> {
                        // Any other content, such as a restaurant layout without the
                        // itemLevelCarousel tag, adds no section.
                        emptyList()
                    }
                }
            }.orEmpty()

    /**
     * For example, layout ID "42" gives "item-offers-serp-carousel||42", so an item carousel's ID
     * differs from the layout ID it came from.
     */
    fun carouselKey(layoutId: String): String = "item-offers-serp-carousel||$layoutId"

    /**
     * The layout's own focusedProperties win whenever they are non-null, even when empty. Only a
     * null list falls back to the info map, and the result is an empty list if both are missing.
     */
    private fun ApiLayout.getLayoutTags(layouts: Map<ApiLayoutId, ApiEnrichedListInfo>): List<String> =
        this.focusedProperties
            ?: layouts[this.id]?.focusedProperties.orEmpty()

    private fun ApiLayout.buildTitle(): Option<CarouselTitle> =
        this.title
            .fromNullable()
            .map(TitleMapper)

    private fun ApiLayout.isEnrichedList(): Boolean = this.type == LayoutType.ENRICHED_LIST

    /**
     * Needs type RESTAURANT and the exact tag string; null focusedProperties count as false.
     */
    private fun ApiLayout.isItemLevelCarousel(): Boolean =
        (this.type == LayoutType.RESTAURANT && this.focusedProperties?.contains("itemLevelCarousel") == true)

    private fun ApiLayout.hasEnrichedListChild(): Boolean =
        this.type == LayoutType.LIST &&
            this.contents?.any { it.type == LayoutType.ENRICHED_LIST } == true

    /**
     * Each child's ID is used as a product ID, and children with no catalogue entry are dropped,
     * so a null catalogue map yields an empty list.
     */
    private fun ApiLayout.buildItemOffers(catalogueItems: Map<ApiProductId, ApiCatalogueItem>?): List<CatalogueItem> =
        this.contents
            ?.mapNotNull { context ->
                val catalogueId = ApiProductId(context.id.value)
                val catalogue = catalogueItems?.get(catalogueId)
                catalogue?.let {
                    // An offer is attached only when the child names an offer ID and the catalogue
                    // item has an offer under that ID; the offer's price stays null when the API
                    // gives none.
                    val dealOffer =
                        context.offerId?.let { dealId ->
                            it.offers?.get(ApiCatalogueItemOfferId(dealId.value))?.let { offerDetails ->
                                CatalogueItemOffer(
                                    DealId(dealId.value),
                                    Text(offerDetails.description.value),
                                    offerDetails.price?.let { price -> OfferPrice(price.value) },
                                )
                            }
                        }
                    // A missing base price amount becomes 0, and the item is still kept.
                    CatalogueItem(
                        id = ProductId(context.id.value),
                        name = ItemName(it.name.value),
                        imageUrl = ProductImageUrl(it.imageUrl.value),
                        basePrice = BasePrice(it.basePrice?.amount ?: 0),
                        offer = dealOffer,
                    )
                }
            }.orEmpty()

    /**
     * Verticals are joined in order, and copy builds a filtered vertical for mapping while leaving
     * the input vertical unchanged.
     */
    fun createSections(
        defaultLayout: ApiVerticalsLayout?,
        enrichedLists: Map<ApiLayoutId, ApiEnrichedListInfo>,
        catalogueItems: Map<ApiProductId, ApiCatalogueItem>?,
    ): List<CarouselSection> =
        defaultLayout
            ?.verticals
            ?.flatMap { vertical ->
                val verticalId = VerticalId(vertical.id.value)
                // Banner contents are left out before the vertical is turned into sections
                buildVerticalSections(verticalId, vertical.copy(contents = vertical.contents?.filter { it.subType != LayoutType.BANNER }), enrichedLists, catalogueItems)
            }.orEmpty()

    /**
     * Recurses into contents and turns a null contents list into an empty one, so leaf layouts end
     * with empty contents; the recursion goes as deep as the tree.
     */
    fun mapLayouts(
        layouts: List<ApiLayout>?,
        enrichedLists: Map<ApiLayoutId, ApiEnrichedListInfo>,
    ): List<Layout> =
        layouts?.map { layout ->
            Layout(
                type = layout.type,
                subType = layout.subType.fromNullable(),
                id = CarouselId(layout.id.value),
                title =
                    layout.title
                        ?.value
                        .fromNullable()
                        .map(::createTitle),
                offerId =
                    layout.offerId
                        ?.value
                        .fromNullable()
                        .map(::createOfferId),
                contents = mapLayouts(layout.contents, enrichedLists),
                focusedProperties = layout.focusedProperties,
            )
        }.orEmpty()

    private fun createTitle(title: String): CarouselTitle = CarouselTitle(title)

    private fun createOfferId(offerId: String) = OfferId(offerId)
}
