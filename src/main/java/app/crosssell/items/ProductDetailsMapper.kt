/*
 * Assembles the product details header for an item by combining the price, offer, image, info and
 * variation mappers. map delegates to buildHeader, which maps the variation list first and then
 * chooses between item-level data and data from the selected variation. The variation path takes
 * price, info lines, price per unit, deposit and offer from the selected variation, falling back
 * to item-level mappers when the variation lacks a usable price or offer. Name, description,
 * image, restriction, loyalty and energy data always come from the item.
 */
package app.crosssell.items

import app.basket.display.CaloriesAndServings
import app.basket.display.DisplayItemSelectorItem
import app.basket.display.ItemSelectorOffers
import app.basket.display.ItemSelectorVariation
import app.basket.display.MenuListItem.ProductDetailsItem.Header as ProductDetailsHeader
import app.basket.display.MenuListItem.ProductDetailsItem.Header.Offer
import app.basket.display.MenuListItem.ProductDetailsItem.Header.PriceData
import app.basket.display.MenuListItem.ProductDetailsItem.ProductDetailsVariationItem
import app.basket.display.isFreeItem
import app.linkify.UiText
import app.menu.InitialProductInformation
import app.menu.display2.MenuPricePerUnitMapper
import app.menu.display2.ProductInfoFormatter
import app.menu.info.DepositFormatter
import app.menu.info.InfoSection
import com.renvalio.menu.model.mapper.MenuSectionType
import com.renvalio.menu.ui.widget.Labels

class ProductDetailsMapper(
    private val initialInfoFormatterRevamp: ProductInfoFormatter,
    private val pricePerUnitFormatter: MenuPricePerUnitMapper,
    private val getDisplayProductDetailsImage: DishImageMapper,
    private val productDetailsVariationsMapper: CrossSellItemMapper,
    private val getOfferTextForItem: ItemOfferMapper,
    private val getItemPriceData: ItemPriceMapper,
    private val depositFormatter: DepositFormatter,
    private val getOfferTextForVariation: VariationOfferMapper,
) {

    /**
     * Passes net volume, net weight, ABV and caffeine as the required sections and drops any null
     * entries the formatter returns, so the list holds only present values.
     */
    private fun formatInfo(
        caloriesAndServings: CaloriesAndServings,
        initialProductInformation: InitialProductInformation?,
    ): List<UiText> {
        return initialInfoFormatterRevamp.format(
            initialProductInformation = initialProductInformation,
            caloriesAndServings = caloriesAndServings,
            required = listOf(
                InfoSection.NetVolume,
                InfoSection.NetWeight,
                InfoSection.Abv,
                InfoSection.Caffeine,
            ),
        ).filterNotNull()
    }

    /**
     * A variation-specific offer wins. When it maps to null, the item's own offer is used, which
     * may itself be null.
     */
    private fun createVariationOffer(
        selectedVariation: ItemSelectorVariation,
        displayItemOffers: ItemSelectorOffers,
        item: DisplayItemSelectorItem,
    ): Offer? = getOfferTextForVariation.mapVariationOffer(selectedVariation.offerMessage, displayItemOffers)
        ?: getOfferTextForItem.mapOffer(item.offerMessage, displayItemOffers)

    /**
     * Uses the variation's price only when both its price and its content description are present.
     * Otherwise it falls back to item-level price data, so a variation with a price but no
     * description still shows the item price. The lowest price is always null on the variation
     * path.
     */
    private fun createPriceInfo(
        selectedVariation: ProductDetailsVariationItem,
        item: DisplayItemSelectorItem,
    ): PriceData {
        val price = selectedVariation.price
        val pricesContentDescription = selectedVariation.pricesContentDescription
        if (price == null || pricesContentDescription == null) {
            return getItemPriceData.mapItemPrice(item)
        }
        return PriceData(
            price = price,
            priceBeforeDiscount = selectedVariation.priceBeforeDiscount,
            pricesDescription = pricesContentDescription,
            lowestPrice = null,
        )
    }

    /**
     * True when the item carries an alcohol label or has any minimum purchase age. The result
     * feeds isRestrictedItem.
     */
    private fun hasExclusiveOffer(item: DisplayItemSelectorItem) =
        item.labels.contains(Labels.LabelType.Alcohol) || item.minPurchaseAge != null

    private fun buildHeader(
        item: DisplayItemSelectorItem,
        displayItemOffers: ItemSelectorOffers,
    ): ProductDetailsHeader {
        // Two selections are looked up: the mapped variation item, used for price data, and the
        // raw item variation, used for info, deposit and offer. Both must exist for the variation
        // path to be taken.
        val variationItems = productDetailsVariationsMapper.mapItems(item)
        val selectedVariation = variationItems.firstOrNull { it.selected }
        val selectedItemVariation = item.variations.firstOrNull { it.isSelected }

        // Free-item callers always get the item-level header, even when a variation is selected.
        return if (selectedVariation == null || selectedItemVariation == null || item.itemSelectorCaller.isFreeItem()) {
            ProductDetailsHeader(
                id = item.id,
                name = item.name,
                description = item.description,
                priceData = getItemPriceData.mapItemPrice(item),
                initialInfo = formatInfo(
                    caloriesAndServings = item.caloriesAndServings,
                    initialProductInformation = item.initialProductInformation
                ),
                pricePerUnit = pricePerUnitFormatter.toDisplay(item.initialProductInformation?.pricePerUnit),
                isRestrictedItem = hasExclusiveOffer(item),
                image = getDisplayProductDetailsImage.mapDishImage(item),
                quantityRestrictionState = item.quantityRestrictionState,
                variations = variationItems,
                offer = getOfferTextForItem.mapOffer(item.offerMessage, displayItemOffers),
                deposit = depositFormatter.format(item.initialProductInformation?.deposit),
                hasLoyaltyPrice = item.hasLoyaltyPrice,
                energyLabel = item.displayEnergyLabel,
                loyaltyUiModel = item.loyaltyUiModel,
                stableId = MenuSectionType.ProductDetailsHeader.stableId
            )
        } else {
            ProductDetailsHeader(
                id = item.id,
                name = item.name,
                description = item.description,
                priceData = createPriceInfo(selectedVariation, item),
                initialInfo = formatInfo(
                    caloriesAndServings = selectedItemVariation.caloriesAndServings,
                    initialProductInformation = selectedItemVariation.initialProductInformation
                ),
                pricePerUnit = pricePerUnitFormatter.toDisplay(selectedItemVariation.initialProductInformation?.pricePerUnit),
                isRestrictedItem = hasExclusiveOffer(item),
                image = getDisplayProductDetailsImage.mapDishImage(item),
                quantityRestrictionState = item.quantityRestrictionState,
                variations = variationItems,
                offer = createVariationOffer(selectedItemVariation, displayItemOffers, item),
                deposit = depositFormatter.format(selectedItemVariation.initialProductInformation?.deposit),
                hasLoyaltyPrice = item.hasLoyaltyPrice,
                energyLabel = item.displayEnergyLabel,
                loyaltyUiModel = item.loyaltyUiModel,
                stableId = MenuSectionType.ProductDetailsHeader.stableId
            )
        }
    }

    fun map(
        item: DisplayItemSelectorItem,
        displayItemOffers: ItemSelectorOffers,
    ) = buildHeader(item, displayItemOffers)
}
