/*
 * Holds, as one value, everything needed to show a single product in an item selector: its ids and
 * basket links, name, prices, quantity, variations, customizations, labels, images, age, consent
 * and loyalty details. All fields are read-only vals and the class is a data class, so two
 * instances with equal fields compare equal, and a changed state is a new instance made with copy.
 */
package app.basket.display

import app.domain.ProductCustomizations
import app.loyalty.state.LoyaltyCard
import app.menu.ImageSource
import app.menu.InitialProductInformation
import model.ProductCustomizationUiModel
import productinfo.ContentState
import businesstype.BusinessType
import com.renvalio.menu.ui.widget.Labels

/**
 * Parameters with defaults start neutral: a quantity change of 0, no free-item caller, no offer,
 * no quantity limit, no product info, group summary, energy label or loyalty card. Every other
 * field has no default and must be passed. The nullable fields, such as priceBeforeDiscount,
 * lowestPrice, basketId and minPurchaseAge, may be null, so callers must handle that case.
 */
data class DisplayItemSelectorItem(
    val id: String,
    val basketProductIds: List<String>,
    val productIdInBasket: String?,
    val type: String,
    val isDeal: Boolean,
    val name: String,
    val description: String?,
    val price: Double,
    val priceBeforeDiscount: Double?,
    val quantity: Int,
    val labels: List<Labels.LabelType>,
    val variationHasChanged: Boolean,
    val variations: List<ItemSelectorVariation>,
    val hasVariationError: Boolean,
    val hasDishImage: Boolean,
    val hasVariablePrice: Boolean,
    val isComplex: Boolean,
    val restaurantId: String,
    val storeFrontType: BusinessType,
    val images: List<ImageSource>,
    val caloriesAndServings: CaloriesAndServings,
    val initialProductInformation: InitialProductInformation?,
    val quantityChange: Int = 0,
    val itemSelectorCaller: FreeItemSelection = FreeItemSelection.NoFreeItemSelection,
    val offerMessage: OfferTypes = OfferTypes.NoOffer,
    val contentReportUrl: String,
    val isCertifiedPharmacy: Boolean,
    val basketId: String?,
    val quantityRestrictionState: QuantityRestrictionState = QuantityRestrictionState.NoLimit,
    val hasModifiersOrDealGroups: Boolean,
    val hasProductDetailsEnabled: Boolean,
    val displayProductInfo: ContentState? = null,
    val customerNotes: String?,
    val showCustomerNotes: VisibilityOption,
    val productCustomizations: ProductCustomizations?,
    val productCustomizationStatus: MenuAvailability,
    val productCustomizationsUiModel: List<ProductCustomizationUiModel>,
    val groupSummary: ItemSelectorGroupSummary? = null,
    val requiresConsent: Boolean,
    val displayEnergyLabel: DisplayEnergyLabel? = null,
    val minPurchaseAge: Int?,
    val serviceTypeString: String = "",
    val displayItemSelectorCarouselData: DisplayItemSelectorCarouselData,
    val loyaltyUiModel: LoyaltyCard? = null,
    val hasLoyaltyPrice: Boolean,
    val isVariationCarouselView: Boolean,
    val isDealGroupVariationDisplayed: Boolean = false,
    val selectedDealGroupClickedId: String = "",
    val lowestPrice: Double?,
    // whether the item as a whole is selected; the auto-select reset clears it
    val selected: Boolean = false,
)
