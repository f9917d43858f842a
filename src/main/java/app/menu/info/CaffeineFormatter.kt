/*
 * Builds a caffeine label from the contains-caffeine text and a quantity-per-reference pair in
 * parentheses. A null caffeine gives an empty string, and there is no feature gate here.
 */
package app.menu.info

import android.content.res.Resources
import java.lang.Deprecated
import app.config2.CountryCode
import app.config2.localeOf
import app.menu.Caffeine
import app.resources4.StringResources2 as StringResources
@Deprecated
class CaffeineFormatter(private val countryCode: CountryCode) {

    fun format(caffeine: Caffeine?, resources: Resources): String {
        caffeine ?: return ""

        val quantity = formatNumber(caffeine.quantity.value, countryCode.localeOf())
        val referenceQuantity = formatNumber(caffeine.referenceQuantity.value, countryCode.localeOf())
        val formattedQuantity = "$quantity${caffeine.quantity.unit}"
        // Units are appended with no space. Quantity 80.0 "mg" and reference 250.0 "ml" give
        // "(80mg/250ml)", because formatNumber drops the ".0".
        val formattedRef = "$referenceQuantity${caffeine.referenceQuantity.unit}"

        return if (caffeine.hasVariable == true) {
            "${resources.getString(StringResources.contains_caffeine)} (${resources.getString(StringResources.from)} $formattedQuantity/$formattedRef)"
        } else {
            "${resources.getString(StringResources.contains_caffeine)} ($formattedQuantity/$formattedRef)"
        }
    }
}
