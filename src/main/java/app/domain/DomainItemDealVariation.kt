/*
 * Immutable record for a deal variation: extra price, minChoices/maxChoices bounds, nutrition and
 * servings, optional initialProductInformation, and consent and age-restriction fields.
 */
package app.domain

import app.menu.InitialProductInformation

data class DomainItemDealVariation(
    val id: String,
    val name: String,
    val description: String,
    val additionPrice: Double,
    val minChoices: Int,
    val maxChoices: Int,
    val nutritionalInfo: NutritionalInfo,
    val numberOfServings: NumberOfServings,
    val initialProductInformation: InitialProductInformation?,
    val requiresConsent: Boolean,
    val excludableTypes: List<AgeRestrictionType>,
    val minPurchaseAge: Int?
)
