/*
 * Describes one variation of an item: base price, display flag, modifier and deal groups,
 * nutrition, servings, cynoDor entries, and consent and age rules.
 */
package app.domain

import app.menu.InitialProductInformation

/**
 * The nullable fields initialProductInformation and minPurchaseAge may be absent.
 */
data class DomainItemVariation(
    val id: String,
    val name: String,
    val basePrice: Double,
    val isDisplayable: Boolean,
    val modifierGroups: List<DomainItemModifierGroup>,
    val dealGroups: List<DealGroup2>,
    val nutritionalInfo: NutritionalInfo,
    val numberOfServings: NumberOfServings,
    val initialProductInformation: InitialProductInformation?,
    val cynoDor: List<DomainVariationQuantityRestriction>,
    val requiresConsent: Boolean,
    val excludableTypes: List<AgeRestrictionType>,
    val minPurchaseAge: Int?
)
