/*
 * Turns an optional net volume into display text, or null when the volume is missing or its
 * display feature is off, by passing its fields and a country-derived locale to formatQuantity.
 */
package app.menu.display2

import app.config2.CountryCode
import app.config2.localeOf
import app.features.MenuDisplayNetVolumeFeature
import app.linkify.UiText
import app.menu.NetVolume

/**
 * Maps net volume details into formatted Strings for display.
 */
class MenuNetVolumeMapper(
    private val menuDisplayNetVolumeFeature: MenuDisplayNetVolumeFeature,
    private val countryCode: CountryCode
) {
    /**
     * The feature flag is checked on every call, so toggling it changes the output without
     * rebuilding the mapper.
     */
    fun toDisplay(netVolume: NetVolume?): UiText? {
        return when {
            netVolume == null -> null
            !menuDisplayNetVolumeFeature.isFeatureEnabled() -> null
            else -> formatQuantity(
                netVolume.value,
                netVolume.unit,
                netVolume.quantity,
                netVolume.hasVariable,
                localeOf(countryCode)
            )
        }
    }
}
