/*
 * Builds the price-per-unit label for a menu item, or null when no price exists or the feature is
 * off. The price is formatted once, then one of four text shapes is chosen from whether the unit
 * type is "unit" and whether the price is marked variable.
 */
package app.menu.display2

import app.features.MenuDisplayPricePerUnitFeature
import app.linkify.FormatArg
import app.linkify.UiText
import app.menu.PricePerUnit
import app.resources4.StringResources2
import currency.CurrencyFormatter

/**
 * Maps price per unit details into formatted strings for display.
 */

class MenuPricePerUnitMapper(
  private val menuDisplayPricePerUnitFeature: MenuDisplayPricePerUnitFeature,
  private val moneyFormatter: CurrencyFormatter
) {
  fun toDisplay(pricePerUnit: PricePerUnit?): UiText? {
    return when {
      pricePerUnit == null -> null
      !menuDisplayPricePerUnitFeature.isFeatureEnabled() -> null
      else -> {
        val unitPrice = moneyFormatter.formatWithTruncation(pricePerUnit.value, withTruncation = true)
        // The quantity is shown only above 1, so quantity 1 or null gives an empty string and
        // quantity 100 gives "100".
        val unitValue = pricePerUnit.quantity?.takeIf { it > 1 }?.toString().orEmpty()
        // The variable-unit case must come before the plain unit case, or the "from" prefix would
        // never be used for unit prices; a null hasVariable counts as false.
        when {
          isUnitPrice(pricePerUnit) && pricePerUnit.hasVariable == true -> UiText.fromResource(
            StringResources2.price_per_unit_for_unit_variable,
            FormatArg.StringResArg(StringResources2.from),
            FormatArg.StringArg(unitPrice),
            FormatArg.StringResArg(StringResources2.menu_item_unit)
          )

          isUnitPrice(pricePerUnit) -> UiText.fromResource(
            StringResources2.price_per_unit_for_unit,
            FormatArg.StringArg(unitPrice),
            FormatArg.StringResArg(StringResources2.menu_item_unit)
          )

          pricePerUnit.hasVariable == true -> UiText.fromResource(
            StringResources2.price_per_unit,
            FormatArg.StringResArg(StringResources2.from),
            FormatArg.StringArg(unitPrice),
            FormatArg.StringArg(unitValue),
            FormatArg.StringArg(pricePerUnit.unitType)
          )

          else -> UiText.fromString("$unitPrice/$unitValue${pricePerUnit.unitType}")
        }
      }
    }
  }

  /**
   * The match is exact and case-sensitive, so "Unit" or "units" is treated as a measured quantity.
   */
  companion object {
    /**
     * Whether the price is given per single unit.
     */
    fun isUnitPrice(pricePerUnit: PricePerUnit): Boolean = pricePerUnit.unitType == "unit"
  }
}
