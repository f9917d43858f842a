/*
 * Turns a list of showcase items into one carousel UI model. Each item becomes a
 * DisplayRecommendation with formatted prices, subtitle parts, offer labels, an image and basket
 * state. Its click lambdas capture the carousel index, the item's position and the item itself, so
 * the caller's handlers know which tile was touched. Subtitle parts are mapped once for the whole
 * list and matched back by position. The scroll and view callbacks pass straight through to the
 * returned model.
 */
package app.checkout.sheet

import com.renvalio.analytics.carousel.CarouselContentInfo
import com.renvalio.menu.model.mapper.MenuItemMapper2 as DisplayRecommendationMapper
import com.renvalio.menu.ui.widget.Labels
import currency.CurrencyFormatter
import app.basket.display.DisplayItemSelectorItem
import app.basket.display.ItemSelectorOffers
import app.basket.display.MenuItem2.CatalogItem.MenuShowcaseItem
import menu.ui.productitem.ItemProductUiModel
import model.ItemRecommendationsUiModel
import recommendation.DisplayRecommendation

/**
 * Holds only its two collaborators and keeps no state between calls, so one instance can build any
 * number of carousels.
 */
class MenuShowcaseCarouselMapper(
    private val displayRecommendationMapper: DisplayRecommendationMapper,
    private val moneyFormatter: CurrencyFormatter,
) {
    /**
     * Tile state comes from the item: a basketQuantity above 0 shows the quantity stepper, and 0
     * or less shows the plus button. The alcohol flag is set by the Alcohol label or by any
     * non-null minimum purchase age. The image path is taken only from the first image whose
     * source is "Cloudinaryv2", else it is an empty string. basketProductIds falls back to an
     * empty list when the carousel data has no map or no entry for the item's id.
     */
    fun buildCarousel(
        carouselIndex: Int,
        carouselTitle: String,
        menuShowcaseItemList: List<MenuShowcaseItem>,
        displayItemSelectorItem: DisplayItemSelectorItem,
        displayItemSelectorOffers: ItemSelectorOffers,
        onRecommendationCarouselIncrementClick: (carouselIndex: Int, index: Int, newQuantity: Int, menuShowcaseItem: MenuShowcaseItem) -> Unit,
        onRecommendationCarouselDecrementClick: (carouselIndex: Int, index: Int, newQuantity: Int, menuShowcaseItem: MenuShowcaseItem) -> Unit,
        onRecommendationCarouselRemoveClick: (carouselIndex: Int, index: Int, menuShowcaseItem: MenuShowcaseItem) -> Unit,
        onRecommendationCarouselScrolled: (List<CarouselContentInfo>) -> Unit,
        onRecommendationCarouselViewed: (List<CarouselContentInfo>) -> Unit,
        onItemInfoClick: (MenuShowcaseItem) -> Unit,
    ): ItemRecommendationsUiModel {
        // Subtitle parts are read back by index below; getOrNull yields null for any position this
        // result does not cover, so a shorter result cannot throw.
        val elements = displayRecommendationMapper.mapShowcaseItems(menuShowcaseItemList)
        // index is the item's position in menuShowcaseItemList, and every callback captures it:
        // tapping add on the third tile calls the increment handler with index 2 and quantity 1.
        val recommendationCarouselItems = menuShowcaseItemList.mapIndexed { index, content ->
            DisplayRecommendation(
                productId = content.id,
                name = content.name,
                price = moneyFormatter.format(content.price),
                originalPrice = content.priceBeforeDiscount?.let { moneyFormatter.format(it) },
                subtitleParts = elements.getOrNull(index),
                offer = displayRecommendationMapper.mapOfferLabels(
                    displayItemSelectorItem = displayItemSelectorItem,
                    displayItemSelectorOffers = displayItemSelectorOffers,
                    domainItemId = content.id
                ),
                imageUrl = content.images
                    .firstOrNull { it.source == "Cloudinaryv2" }
                    ?.path.orEmpty(),
                quantity = content.basketQuantity,
                quickAddDisplayState = if (content.basketQuantity > 0) ItemProductUiModel.QuickAddDisplayState.ShowQuantity else ItemProductUiModel.QuickAddDisplayState.ShowPlusButton,
                isAlcoholic = content.labels.contains(Labels.LabelType.Alcohol) ||
                        content.minPurchaseAge != null,
                basketProductIds = displayItemSelectorItem.displayItemSelectorCarouselData.basketAllProductIdsAndQuantities
                    ?.get(content.id)
                    ?.basketProductIds ?: emptyList(),
                onIncrement = { newQuantity ->
                    onRecommendationCarouselIncrementClick(carouselIndex, index, newQuantity, content)
                },
                // The running stepper has no remove of its own: decreasing to nothing removes.
                onDecrement = { newQuantity ->
                    if (newQuantity == 0) {
                        // Reached when the stepper goes from 1 to 0; the remove handler gets no
                        // quantity.
                        onRecommendationCarouselRemoveClick(carouselIndex, index, content)
                    } else {
                        // Any other decrease passes the new quantity on, e.g. 3 to 2 calls the
                        // decrement handler with 2.
                        onRecommendationCarouselDecrementClick(carouselIndex, index, newQuantity, content)
                    }
                },
                onAddClick = {
                    onRecommendationCarouselIncrementClick(carouselIndex, index, 1, content)
                },
                onInfoClick = {
                    onItemInfoClick(content)
                },
            )
        }
        // The title and both analytics callbacks are passed unchanged; only the recommendation
        // list is built here.
        return ItemRecommendationsUiModel(
            carouselTitle = carouselTitle,
            displayRecommendations = recommendationCarouselItems,
            onRecommendationCarouselScrolled = onRecommendationCarouselScrolled,
            onRecommendationCarouselViewed = onRecommendationCarouselViewed
        )
    }
}
