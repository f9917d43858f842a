/*
 * Builds the branded campaign UI model from a domain campaign, matching each campaign product to
 * the menu's display items by parent product id so the card can show how many are already in the
 * basket. The model also carries two callbacks. Each searches the same display item list again and
 * turns a tap into a basket event sent through dispatchUiEvent: a quick add for any product, and
 * an edit event only for complex items. Neither callback changes any state itself.
 */
package app.menu.preorder

import app.basket.display.AddToBasketSource
import app.basket.display.MenuItem2 as DisplayItem
import app.basket.display.DisplayType
import app.basket4.Basket
import app.basket.events.AddItemToBasketEvent
import app.basket.event.BasketEvent
import app.basket.events.EditItemInLandingPageEvent
import app.basket9.BrandedCampaignProductUiModel
import app.basket9.BrandedCampaignUiModel
import app.domain.BrandedCampaign

internal class BrandedCampaignMapper {

    fun mapBrandedCampaign(
        brandedCampaign: BrandedCampaign,
        displayItems: List<DisplayItem>,
        basket: Basket,
        dispatchUiEvent: (BasketEvent) -> Unit
    ): BrandedCampaignUiModel {
        return BrandedCampaignUiModel(
            products = brandedCampaign.products.mapIndexed { index, product ->
                val displayItem = displayItems.firstOrNull {
                    // Only restaurant catalog items can match. A campaign product with no matching
                    // item, or whose item has no basket quantity, shows an amount of 0 through the
                    // elvis fallback below.
                    it is DisplayItem.CatalogItem.RestaurantItem && it.id == product.parentProductId
                }
                val quantity = displayItem?.basketQuantity ?: 0

                BrandedCampaignProductUiModel(
                    productId = product.parentProductId,
                    variationId = product.variationId,
                    title = product.title,
                    description = product.description,
                    price = product.price,
                    imageUri = product.imageUri,
                    index = index,
                    amount = quantity,
                    isComplex = product.isComplex
                )
            },
            auctionId = brandedCampaign.auctionId,
            title = brandedCampaign.title,
            heroImageUri = brandedCampaign.heroImageUri,
            addItem = { productId, position ->
                dispatchBrandedProductClick(displayItems, dispatchUiEvent, productId, position)
            },
            onItemSelected = {
                dispatchBasketQuantityClick(displayItems, dispatchUiEvent, basket, this)
            }
        )
    }

    private fun dispatchBrandedProductClick(
        displayItems: List<DisplayItem>,
        dispatchUiEvent: (BasketEvent) -> Unit,
        productId: String,
        index: Int
    ) {
        // first throws if no display item has this id, and the cast throws if the match is not a
        // catalog item. A campaign product must therefore appear in displayItems before the add
        // button is tapped.
        val product = displayItems.first { it.id == productId } as DisplayItem.CatalogItem
        dispatchUiEvent(
            AddItemToBasketEvent(
                AddToBasketSource.FromQuickAdd(
                    productItem = product,
                    index = index,
                    menuOriginTracking = DisplayType.BRANDED_CAMPAIGN
                )
            )
        )
    }

    private fun dispatchBasketQuantityClick(
        displayItems: List<DisplayItem>,
        dispatchUiEvent: (BasketEvent) -> Unit,
        basket: Basket,
        productId: String
    ) {
        val product = displayItems.first { it.id == productId }
        // A product that is not complex produces no event here. Only complex items open the
        // landing-page editor, with the basket's restaurant id passed as a string.
        if (product.isComplex) {
            dispatchUiEvent(EditItemInLandingPageEvent(product, basket.restaurantId.toString()))
        }
    }
}
