/*
 * Defines the row models for a menu item selector list and a product details list as one sealed
 * hierarchy, so any exhaustive when over MenuListItem must handle every variant, including those
 * under ProductDetailsItem. Every row is an immutable data class that must supply the abstract
 * stableId, and equality is structural over its constructor fields. Some rows carry others:
 * CarouselVariation holds a list of Variation rows, and the product details Header holds its
 * ProductDetailsVariationItem rows. PriceData, Image, Offer and DisplayItemSelectorFeatures group
 * values or flags and do not extend MenuListItem.
 */
package app.basket.display

import app.linkify.UiText
import app.loyalty.state.LoyaltyCard
import app.menu.ImageSource
import app.menu.InitialProductInformation
import com.renvalio.menu.ui.widget.Labels
import model.ItemRecommendationsUiModel
import model.ProductCustomizationUiModel
import menu.productdetails.header.CarouselItem
import productinfo.ContentState

sealed class MenuListItem {
    /**
     * Each subclass must supply this. Where it is a constructor field it also takes part in equals
     * and hashCode, so two rows with identical content but different ids are unequal.
     */
    abstract val stableId: Long

    /**
     * Prices here are raw Doubles, while the product details Header below carries prices already
     * formatted as UiText.
     */
    data class Header(
        val id: String,
        val displayItemOffers: ItemSelectorOffers,
        val name: String,
        val description: String?,
        val labels: List<Labels.LabelType>,
        val basePrice: Double,
        val priceBeforeDiscount: Double?,
        val hasVariablePrice: Boolean,
        val hasMultipleVariations: Boolean,
        val singleVariationId: String?,
        val restaurantId: String,
        val images: List<ImageSource>,
        val isComplex: Boolean,
        val caloriesAndServings: CaloriesAndServings,
        val initialProductInformation: InitialProductInformation?,
        val offerMessage: OfferTypes,
        val isSimpleItemWithNote: Boolean,
        val groupInitiatorName: String?,
        val hasCustomizations: Boolean,
        val minPurchaseAge: Int?,
        val lowestPrice: Double?,
        override val stableId: Long,
    ) : MenuListItem()

    /**
     * Holds only a title, subtitle and id, unlike SingleFreeItemHeader, which carries the item's
     * name, images and nutrition data.
     */
    data class FreeItemHeader(
        val title: String,
        val subtitle: String,
        override val stableId: Long,
    ) : MenuListItem()

    data class SingleFreeItemHeader(
        val name: String,
        val description: String?,
        val restaurantId: String,
        val images: List<ImageSource>,
        val caloriesAndServings: CaloriesAndServings,
        val initialProductInformation: InitialProductInformation?,
        override val stableId: Long,
    ) : MenuListItem()

    /**
     * Because isEnabled is a constructor field, toggling it produces a row unequal to the old one
     * even when customerNotes is unchanged.
     */
    data class Notes(
        val id: String,
        val basketProductId: String,
        val isEnabled: Boolean,
        val customerNotes: String?,
        override val stableId: Long,
    ) : MenuListItem()

    /**
     * The class enforces no relation between quantity, minChoices and maxChoices; the values and
     * the isComplete and showErrorPrompt flags are stored as given.
     */
    data class ModifierHeader(
        val id: String,
        val surtitle: String,
        val name: String,
        val price: Double,
        val minChoices: Int,
        val maxChoices: Int,
        val quantity: Int,
        val isComplete: Boolean,
        val isAutoSelected: Boolean,
        val showErrorPrompt: Boolean,
        val caloriesAndServings: CaloriesAndServings,
        val initialProductInformation: InitialProductInformation?,
        override val stableId: Long,
    ) : MenuListItem()

    /**
     * groupId and dealGroupId tie the row to its group by plain string value only; no reference to
     * the header row is held.
     */
    data class Modifier(
        val id: String,
        val groupId: String,
        val dealGroupId: String?,
        val name: String,
        val price: Double,
        val minChoices: Int,
        val maxChoices: Int,
        val quantity: Int,
        val isOptional: Boolean,
        val isAutoSelected: Boolean,
        val isRequiredSingleSelection: Boolean,
        val isOffline: Boolean,
        val isGroupMaxReached: Boolean,
        val isSingleSelectionGroup: Boolean,
        val showErrorPrompt: Boolean,
        val caloriesAndServings: CaloriesAndServings,
        val initialProductInformation: InitialProductInformation?,
        val minPurchaseAge: Int?,
        override val stableId: Long,
    ) : MenuListItem()

    /**
     * A single numberOfChoices count, where ModifierHeader has separate minChoices and maxChoices
     * bounds.
     */
    data class VariationHeader(
        val name: String,
        val price: Double,
        val numberOfChoices: Int,
        val quantity: Int,
        val isComplete: Boolean,
        val isAutoSelected: Boolean,
        val showErrorPrompt: Boolean,
        val isFreeItem: Boolean,
        override val stableId: Long,
    ) : MenuListItem()

    /**
     * Implements CarouselItem through the selected and enabled overrides, which are constructor
     * fields separate from isSelected and isOffline, so each pair is set independently. stableId
     * sits before priceBeforeDiscount, so positional arguments and componentN destructuring follow
     * this order.
     */
    data class Variation(
        val id: String,
        val name: String,
        val price: Double,
        val isSelected: Boolean,
        val isOffline: Boolean,
        val showErrorPrompt: Boolean,
        val caloriesAndServings: CaloriesAndServings,
        val initialProductInformation: InitialProductInformation?,
        val isFreeItem: Boolean,
        val offerMessage: BasketOffer,
        override val stableId: Long,
        val priceBeforeDiscount: Double?,
        val minPurchaseAge: Int?,
        override val selected: Boolean,
        override val enabled: Boolean,
    ) : MenuListItem(), CarouselItem

    /**
     * Equality compares the whole variations list, so a change in any one Variation makes the
     * carousel row unequal to its previous value.
     */
    data class CarouselVariation(
        val variations: List<Variation>,
        override val stableId: Long,
    ) : MenuListItem()

    /**
     * Like ItemRecommendationsCarousel below, this wraps a whole list of UI models in one row, and
     * list equality decides whether two rows match.
     */
    data class Customizations(
        val uiModel: List<ProductCustomizationUiModel>,
        override val stableId: Long,
    ) : MenuListItem()

    data class ItemRecommendationsCarousel(
        val uiModel: List<ItemRecommendationsUiModel>,
        override val stableId: Long,
    ) : MenuListItem()

    /**
     * Has both isSingleSelectionGroup and isMultiSelectGroupMaxReached, so the row carries its
     * group's selection mode and fill state alongside its own data.
     */
    data class DealVariation(
        val id: String,
        val dealGroupId: String,
        val name: String,
        val description: String,
        val price: Double,
        val minChoices: Int,
        val maxChoices: Int,
        val quantity: Int,
        val isAutoSelected: Boolean,
        val isOffline: Boolean,
        val isSingleSelectionGroup: Boolean,
        val isMultiSelectGroupMaxReached: Boolean,
        val showErrorPrompt: Boolean,
        val caloriesAndServings: CaloriesAndServings,
        val initialProductInformation: InitialProductInformation?,
        val restaurantId: String,
        val images: List<ImageSource>,
        val labels: List<Labels.LabelType>,
        val hasDishImage: Boolean,
        val minPurchaseAge: Int?,
        override val stableId: Long,
    ) : MenuListItem()

    /**
     * image is nullable, so a header card may have no picture.
     */
    data class DealGroupHeaderCard(
        val id: String,
        val image: ImageSource?,
        val title: String,
        val description: String,
        val isComplete: Boolean,
        val isFreeItem: Boolean,
        val isEnabled: Boolean,
        override val stableId: Long,
    ) : MenuListItem()

    /**
     * isEnabled is the only constructor field, so two buttons with the same flag are equal, and
     * copy never carries a stableId over.
     */
    data class DealGroupDoneButton(
        val isEnabled: Boolean,
    ) : MenuListItem() {
        // Declared in the body so it takes no part in equals, hashCode or toString.
        override var stableId = 0L
            // Only code inside this class can reassign the id, so every instance starts at 0.
            private set
    }

    /**
     * stableId is the only field, so two reminders are equal exactly when their ids match.
     */
    data class MissingItemReminder(
        override val stableId: Long,
    ) : MenuListItem()

    /**
     * Not a MenuListItem. It groups two feature flags, and being internal it is visible only
     * inside its module.
     */
    internal data class DisplayItemSelectorFeatures(
        val menuSelectorDealVariationImageVisibleFeatureIsEnabled: Boolean,
        val isImagesDynamicAspectRatioFeatureEnabled: Boolean,
    )

    /**
     * The nested sealed parent makes these rows MenuListItem too; a when can match
     * ProductDetailsItem as a whole or each subclass separately.
     */
    sealed class ProductDetailsItem : MenuListItem() {
        data class Disclaimer(val disclaimer: UiText, override val stableId: Long) : ProductDetailsItem()

        /**
         * variations holds full ProductDetailsVariationItem rows, each with its own stableId,
         * inside this one row, so a change to any variation makes the header unequal.
         */
        data class Header(
            val id: String,
            val name: String,
            val description: String?,
            val priceData: PriceData,
            val initialInfo: List<UiText>,
            val pricePerUnit: UiText?,
            val isRestrictedItem: Boolean,
            val image: Image?,
            val quantityRestrictionState: QuantityRestrictionState?,
            val variations: List<ProductDetailsVariationItem>,
            val offer: Offer?,
            val deposit: UiText,
            val hasLoyaltyPrice: Boolean,
            val energyLabel: DisplayEnergyLabel?,
            val loyaltyUiModel: LoyaltyCard?,
            override val stableId: Long,
        ) : ProductDetailsItem() {
            /**
             * Every price is preformatted UiText; price and pricesDescription are required, while
             * priceBeforeDiscount and lowestPrice may be absent.
             */
            data class PriceData(
                val price: UiText,
                val priceBeforeDiscount: UiText?,
                val pricesDescription: UiText,
                val lowestPrice: UiText?,
            )

            data class Image(
                val url: String,
                val is1To1AspectRatio: Boolean,
            )

            data class Offer(
                val offerText: UiText,
                val contentDescription: UiText,
                val isExclusive: Boolean,
            )
        }

        data class DietaryInfo(
            val labels: List<Labels.LabelType>,
            val productInfo: ContentState?,
            override val stableId: Long,
        ) : ProductDetailsItem()

        /**
         * Implements CarouselItem through selected and enabled. Price fields are nullable UiText,
         * so a variation can be shown without a price.
         */
        data class ProductDetailsVariationItem(
            override val selected: Boolean,
            override val enabled: Boolean,
            val id: String,
            val isDisplayable: Boolean,
            val name: String,
            val price: UiText?,
            val priceBeforeDiscount: UiText?,
            val pricesContentDescription: UiText?,
            val pricePerUnit: UiText?,
            val isRestrictedItem: Boolean,
            override val stableId: Long,
        ) : ProductDetailsItem(), CarouselItem

        /**
         * Carries a plain pdfUrl string alongside the item id; the string is stored as given.
         */
        data class EnergyProductSheet(
            val itemId: String,
            val pdfUrl: String,
            override val stableId: Long,
        ) : ProductDetailsItem()
    }
}
