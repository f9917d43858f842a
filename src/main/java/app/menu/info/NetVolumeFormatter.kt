/*
 * Produces the net volume label. It is empty when the feature is off or the volume is null.
 * Otherwise it delegates to formatNetQuantity using the country's locale.
 */
package app.menu.info

import android.content.res.Resources
import java.lang.Deprecated
import app.config2.CountryCode
import app.config2.localeOf
import app.features.MenuDisplayNetVolumeFeature
import app.menu.NetVolume

@Deprecated
class NetVolumeFormatter(private val menuDisplayNetVolumeFeature: MenuDisplayNetVolumeFeature, private val countryCode: CountryCode) {

    fun format(netVolume: NetVolume?, resources: Resources): String {
        if (!menuDisplayNetVolumeFeature.isFeatureEnabled()) return ""

        netVolume ?: return ""

        // Unit, quantity and the variable flag pass through unchanged, so multipack and "from"
        // handling live in formatNetQuantity.
        return formatNetQuantity(
            netVolume.value,
            netVolume.unit,
            netVolume.quantity,
            netVolume.hasVariable,
            resources,
            countryCode.localeOf()
        )
    }
}
