/*
 * Immutable snapshot of one basket line for display, bundling product and basket ids, prices,
 * quantities, modifier and deal groups, offers, substitution preference and note state. As a data
 * class it gets value equality and copy, so screens change it by copying rather than mutating.
 */
package app.basket.display

import app.domain.BasketDealGroup
import app.domain.BasketModifierGroup
import basket.substitution.SubstitutionPreference

/**
 * Only offers, isLastItem, isAgeRestricted and quantityRestrictionState have defaults; every other
 * field must be passed. discountedPrice may be null while totalPrice is always set.
 */
data class DisplayBasketItem(
    val productId: String,
    val basketProductIds: List<String>,
    val categoryId: String,
    val name: String,
    val details: List<DisplayBasketItemDetail>,
    val detailsExpanded: Boolean,
    val totalPrice: Double,
    val discountedPrice: Double?,
    val quantity: Int,
    val originalQuantity: Int,
    val isComplex: Boolean,
    val isDeal: Boolean,
    val modifierGroups: List<BasketModifierGroup>,
    val dealGroups: List<BasketDealGroup>,
    val offers: List<OfferKind> = emptyList(),
    val isLastItem: Boolean = false,
    val isAgeRestricted: Boolean = false,
    val substitutionPreference: SubstitutionPreference,
    val supportItemLevelNotes: Boolean,
    val customerNotes: String?,
    val isCustomerNotesDisabled: Boolean,
    val quantityRestrictionState: QuantityRestrictionState = QuantityRestrictionState.NoLimit
)
