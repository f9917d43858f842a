/*
 * Produces the net weight label. It is empty when the feature is off or the weight is null.
 * Otherwise it delegates to formatNetQuantity using the country's locale.
 */
package app.menu.info

import android.content.res.Resources
import java.lang.Deprecated
import app.config2.CountryCode
import app.config2.localeOf
import app.features.MenuDisplayNetWeightFeature
import app.menu.NetWeight

@Deprecated
class NetWeightFormatter(private val menuDisplayNetWeightFeature: MenuDisplayNetWeightFeature, private val countryCode: CountryCode) {

    fun format(netWeight: NetWeight?, resources: Resources): String {
        if (!menuDisplayNetWeightFeature.isFeatureEnabled()) return ""

        netWeight ?: return ""

        // This is the same shared path as net volume, so both labels change together when
        // formatNetQuantity changes.
        return formatNetQuantity(
            netWeight.value,
            netWeight.unit,
            netWeight.quantity,
            netWeight.hasVariable,
            resources,
            countryCode.localeOf()
        )
    }
}
