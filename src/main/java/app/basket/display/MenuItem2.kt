/*
 * Defines the Parcelable display models shared by the basket and menu screens, as one sealed
 * hierarchy rooted at MenuItem2. The root declares the fields every item has. BasketItem models a
 * basket entry, and the sealed CatalogItem branch adds catalog detail for RestaurantItem,
 * GridItem, ListItem and MenuShowcaseItem. Each concrete class is a @Parcelize data class, so it
 * can go into a Bundle and compares by value. Callers can branch with an exhaustive when over the
 * sealed types.
 */
package app.basket.display

import android.annotation.SuppressLint
import android.os.Parcelable
import app.domain.ProductListTab
import app.loyalty.state.LoyaltyCard
import app.menu.ImageSource
import app.menu.InitialProductInformation
import com.renvalio.menu.model.mapper.BogofBogohpMixMatch
import com.renvalio.menu.ui.widget.Labels
import currency.ApiCurrency
import kotlinx.parcelize.Parcelize

/**
 * Sealed, so every subtype of this root is declared in the same package and module; a when over
 * these nested classes needs no else branch.
 */
sealed class MenuItem2 : Parcelable {
    abstract val id: String
    abstract val name: String
    /**
     * A plain Double with no currency attached at this level; of the classes below, only
     * BasketItem carries an ApiCurrency.
     */
    abstract val price: Double
    abstract val basketQuantity: Int
    /**
     * Held next to basketQuantity, but nothing in this hierarchy ties the list's size to that
     * count.
     */
    abstract val basketProductIds: List<String>
    /**
     * Nullable here, while CatalogItem adds a separate non-null category string, so catalog items
     * carry both.
     */
    abstract val categoryId: String?
    abstract val isOffline: Boolean
    /**
     * Nullable, so readers must handle a missing value before comparing it with price.
     */
    abstract val priceBeforeDiscount: Double?
    abstract val isComplex: Boolean
    abstract val requiresConsent: Boolean
    /**
     * Non-null on every item; RestaurantItem also keeps a second, Offer2-typed message for its
     * list row.
     */
    abstract val offerMessage: Offer

    @SuppressLint("ParcelCreator")
    @Parcelize
    data class BasketItem(
        override val id: String,
        override val name: String,
        override val price: Double,
        override val basketQuantity: Int,
        override val basketProductIds: List<String>,
        val sortOrder: Int,
        override val categoryId: String?,
        override val isOffline: Boolean,
        override val priceBeforeDiscount: Double?,
        override val isComplex: Boolean,
        override val requiresConsent: Boolean,
        override val offerMessage: Offer,
        val description: String,
        val noModifierOrDealSelectionsMade: Boolean,
        val currency: ApiCurrency?
    ) : MenuItem2(), DisplayMarker, MenuMarker

    /**
     * An abstract, non-data branch adding catalog fields; the four catalog models either subclass
     * it directly or extend it through GridOrListItem.
     */
    sealed class CatalogItem : MenuItem2() {
        abstract val category: String
        abstract val description: String?
        abstract val labels: List<Labels.LabelType>
        /**
         * MenuShowcaseItem reads first() of this list when it is built, so that subclass needs at
         * least one variation or construction throws NoSuchElementException.
         */
        abstract val variations: List<DisplayItemVariation>
        abstract val images: List<ImageSource>
        abstract val caloriesAndServings: CaloriesAndServings
        /**
         * Nullable on every catalog item, so code reading it must handle null.
         */
        abstract val initialProductInformation: InitialProductInformation?
        abstract val quantityRestrictionState: QuantityRestrictionState
        /**
         * Nullable Int, so code must treat a missing value separately from any number.
         */
        abstract val minPurchaseAge: Int?

        @SuppressLint("ParcelCreator")
        @Parcelize
        data class RestaurantItem(
            override val id: String,
            override val name: String,
            override val price: Double,
            override val basketQuantity: Int,
            override val basketProductIds: List<String>,
            val sortOrder: Int,
            override val categoryId: String?,
            override val isOffline: Boolean,
            override val priceBeforeDiscount: Double?,
            override val category: String,
            override val description: String?,
            override val labels: List<Labels.LabelType>,
            override val isComplex: Boolean,
            override val variations: List<DisplayItemVariation>,
            override val images: List<ImageSource>,
            override val caloriesAndServings: CaloriesAndServings,
            override val initialProductInformation: InitialProductInformation?,
            override val quantityRestrictionState: QuantityRestrictionState = QuantityRestrictionState.NoLimit,
            override val requiresConsent: Boolean,
            override val offerMessage: Offer,
            override val minPurchaseAge: Int?,
            val hasVariablePrice: Boolean,
            val bogofBogohpMixMatch: BogofBogohpMixMatch,
            val listItemOfferMessage: Offer2,
            val lowestPrice: Double?
        ) : CatalogItem(), DisplayMarker, MenuMarker

        /**
         * Groups the two layouts that share loyalty and variable-price fields. GridItem and
         * ListItem take the same parameters in the same order. As data classes of different types,
         * a GridItem and a ListItem with equal fields are still not equal.
         */
        sealed class GridOrListItem : CatalogItem(), MenuMarker {
            /**
             * Declared only on this branch; RestaurantItem has no loyalty fields at all.
             */
            abstract val hasLoyaltyPrice: Boolean
            /**
             * RestaurantItem declares its own hasVariablePrice rather than overriding this, so it
             * is readable through GridOrListItem but not through CatalogItem.
             */
            abstract val hasVariablePrice: Boolean
            /**
             * MenuShowcaseItem and RestaurantItem have their own lowestPrice vals as well, which
             * are likewise outside this abstract contract.
             */
            abstract val lowestPrice: Double?

            @SuppressLint("ParcelCreator")
            @Parcelize
            data class GridItem(
                override val id: String,
                override val name: String,
                override val price: Double,
                override val basketQuantity: Int,
                override val basketProductIds: List<String>,
                val sortOrder: Int,
                override val categoryId: String?,
                override val isOffline: Boolean,
                override val priceBeforeDiscount: Double?,
                override val category: String,
                override val description: String?,
                override val labels: List<Labels.LabelType>,
                override val isComplex: Boolean,
                override val variations: List<DisplayItemVariation>,
                override val images: List<ImageSource>,
                override val caloriesAndServings: CaloriesAndServings,
                override val offerMessage: Offer,
                override val initialProductInformation: InitialProductInformation?,
                override val quantityRestrictionState: QuantityRestrictionState,
                override val hasVariablePrice: Boolean,
                override val requiresConsent: Boolean,
                val energyLabel: DisplayEnergyLabel?,
                override val minPurchaseAge: Int?,
                val loyaltyUiModel: LoyaltyCard?,
                override val hasLoyaltyPrice: Boolean,
                override val lowestPrice: Double?
            ) : GridOrListItem()

            /**
             * Unlike GridItem, this class gives quantityRestrictionState a default of NoLimit and
             * energyLabel a default of null, so callers may omit both here but not there.
             */
            @SuppressLint("ParcelCreator")
            @Parcelize
            data class ListItem(
                override val id: String,
                override val name: String,
                override val price: Double,
                override val basketQuantity: Int,
                override val basketProductIds: List<String>,
                val sortOrder: Int,
                override val categoryId: String?,
                override val isOffline: Boolean,
                override val priceBeforeDiscount: Double?,
                override val category: String,
                override val description: String?,
                override val labels: List<Labels.LabelType>,
                override val isComplex: Boolean,
                override val variations: List<DisplayItemVariation>,
                override val images: List<ImageSource>,
                override val caloriesAndServings: CaloriesAndServings,
                override val offerMessage: Offer,
                override val initialProductInformation: InitialProductInformation?,
                override val quantityRestrictionState: QuantityRestrictionState = QuantityRestrictionState.NoLimit,
                override val hasVariablePrice: Boolean,
                override val requiresConsent: Boolean,
                val energyLabel: DisplayEnergyLabel? = null,
                override val minPurchaseAge: Int?,
                val loyaltyUiModel: LoyaltyCard?,
                override val hasLoyaltyPrice: Boolean,
                override val lowestPrice: Double?
            ) : GridOrListItem()
        }

        /**
         * It lists its parameters in a different order from its siblings, so named arguments are
         * the way to carry construction code across. It implements neither DisplayMarker nor
         * MenuMarker, so code that checks for those markers does not match it.
         */
        @Parcelize
        data class MenuShowcaseItem(
            override val id: String,
            override val name: String,
            override val category: String,
            override val price: Double,
            override val isOffline: Boolean,
            override val images: List<ImageSource>,
            override val caloriesAndServings: CaloriesAndServings,
            override val initialProductInformation: InitialProductInformation?,
            override val isComplex: Boolean,
            override val basketQuantity: Int,
            override val labels: List<Labels.LabelType>,
            override val basketProductIds: List<String>,
            val sortOrder: Int,
            override val categoryId: String?,
            override val priceBeforeDiscount: Double?,
            override val description: String?,
            override val variations: List<DisplayItemVariation>,
            override val quantityRestrictionState: QuantityRestrictionState,
            override val requiresConsent: Boolean,
            override val offerMessage: Offer,
            override val minPurchaseAge: Int?,
            val restaurantId: String,
            val dishType: ProductListTab,
            val tracking: MenuShowcaseTracking,
            val dishShowcasePosition: Int,
            val lowestPrice: Double?,
        ) : CatalogItem(), Parcelable {

            // Id of the first variation of this item.
            val variationId: String = variations.first().id
        }
    }
}
