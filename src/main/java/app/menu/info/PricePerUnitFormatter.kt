/*
 * Renders price-per-unit text, which is empty when the feature is off or no value is given. The
 * money value is formatted with truncation, and then one of four shapes is chosen. Items that
 * MenuPricePerUnitMapper classifies as a unit price use per-menu-item resources. Everything else
 * becomes a value/quantity-unit string. Each shape comes with or without the "from" prefix.
 */
package app.menu.info

import android.content.res.Resources
import java.lang.Deprecated
import app.features.MenuDisplayPricePerUnitFeature
import app.menu.PricePerUnit
import app.menu.display2.MenuPricePerUnitMapper
import app.resources4.StringResources2 as StringResources
import currency.CurrencyFormatter

@Deprecated
class PricePerUnitFormatter(private val menuDisplayPricePerUnitFeature: MenuDisplayPricePerUnitFeature, private val moneyFormatter: CurrencyFormatter) {

    fun format(pricePerUnit: PricePerUnit?, resources: Resources): String {
        if (!menuDisplayPricePerUnitFeature.isFeatureEnabled()) return ""

        pricePerUnit ?: return ""

        val value = moneyFormatter.formatWithTruncation(pricePerUnit.value, withTruncation = true)
        // The quantity is shown only when above one. Quantity 100 with unitType "g" gives "/100g",
        // while null or 1 give "/g".
        val quantity = if ((pricePerUnit.quantity ?: 0) > 1) pricePerUnit.quantity.toString() else ""

        val isMenuItemPricePerUnit = MenuPricePerUnitMapper.isUnitPrice(pricePerUnit)
        val hasVariable = pricePerUnit.hasVariable == true

        // The unit-price checks come first, so a variable unit price uses the resource template
        // rather than the plain "from" string.
        return when {
            isMenuItemPricePerUnit && hasVariable -> resources.getString(
                StringResources.price_per_unit_for_unit_variable,
                resources.getString(StringResources.from),
                value,
                resources.getString(StringResources.menu_item_unit)
            )

            isMenuItemPricePerUnit -> resources.getString(
                StringResources.price_per_unit_for_unit,
                value,
                resources.getString(StringResources.menu_item_unit)
            )

            // The unit type is appended right after the quantity with no space, so "1.20" per 100
            // "g" becomes "from 1.20/100g".
            hasVariable -> "${resources.getString(StringResources.from)} $value/$quantity${pricePerUnit.unitType}"

            else -> "$value/$quantity${pricePerUnit.unitType}"
        }
    }
}
