/*
 * Builds the alcohol-by-volume label for a menu product. It returns an empty string when the
 * feature is off or no Abv is given. Otherwise it returns the locale-formatted value with a
 * percent sign and the localized volume word.
 */
package app.menu.info

import android.content.res.Resources
import java.lang.Deprecated
import app.config2.CountryCode
import app.config2.localeOf
import app.features.MenuDisplayAbvFeature
import app.menu.Abv
import app.resources4.StringResources2 as StringResources
@Deprecated
class AbvFormatter(private val menuDisplayAbvFeature: MenuDisplayAbvFeature, private val countryCode: CountryCode) {

    fun format(abv: Abv?, resources: Resources): String {
        if (!menuDisplayAbvFeature.isFeatureEnabled()) return ""

        abv ?: return ""

        val volumePercentage = resources.getString(StringResources.menu_product_info_volume)
        val abvValue = formatNumber(abv.value, countryCode.localeOf())

        // Only an explicit true adds the "from" prefix, and null counts as fixed. A value of 4.5
        // gives "4.5% " followed by the volume string.
        return if (abv.hasVariable == true) {
            "${resources.getString(StringResources.from)} $abvValue% $volumePercentage"
        } else {
            "$abvValue% $volumePercentage"
        }
    }
}
