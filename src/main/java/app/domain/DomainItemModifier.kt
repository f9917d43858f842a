/*
 * Immutable record with the same fields as DomainItemDealVariation, except it has no description
 * and names its price additionalPrice.
 */
package app.domain

import app.menu.InitialProductInformation

data class DomainItemModifier(
    val id: String,
    val name: String,
    val minChoices: Int,
    val maxChoices: Int,
    val additionalPrice: Double,
    val nutritionalInfo: NutritionalInfo,
    val numberOfServings: NumberOfServings,
    val initialProductInformation: InitialProductInformation?,
    val requiresConsent: Boolean,
    val excludableTypes: List<AgeRestrictionType>,
    val minPurchaseAge: Int?
)
