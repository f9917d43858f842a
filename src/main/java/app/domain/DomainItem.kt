package app.domain

import app.menu.EnergyDisplayMode
import app.menu.EnergyLabelData
import app.menu.ImageSource
import app.menu.InitialProductInformation

/**
 * A menu item with the variations that belong to the current menu group (see MenuItemMapper2,
 * which builds it from the menu API's items and item details).
 */
data class DomainItem(
    val id: String,
    val type: String,
    val name: String,
    val description: String,
    val minPrice: Double,
    val labels: List<String>,
    val hasVariationChoices: Boolean,
    val variations: List<DomainItemVariation>,
    val images: List<ImageSource>,
    val energyContent: String,
    val numberOfServings: String,
    val hasVariablePrice: Boolean,
    val hasVariableEnergyContent: Boolean,
    val hasVariableServings: Boolean,
    val energyUnits: EnergyDisplayMode,
    val initialProductInformation: InitialProductInformation?,
    val category: Category?,
    val itemLabel: ItemLabel?,
    val hasOptions: Boolean,
    val requiresAgeConsent: Boolean,
    val excludableTypes: List<AgeRestrictionType>,
    val energyLabel: EnergyLabelData?,
    val minPurchaseAge: Int?,
) {
    // an item with a choice to make (several variations, modifier or deal groups), which
    // opens the item selector
    val isComplex: Boolean
        get() = hasVariationChoices || hasOptions
}
