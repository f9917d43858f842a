/*
 * Turns an optional net weight into display text by the same rules as the net volume mapper, using
 * its own feature flag and a locale built from the country code.
 */
package app.menu.display2

import app.config2.CountryCode
import app.config2.localeOf
import app.features.MenuDisplayNetWeightFeature
import app.linkify.UiText
import app.menu.NetWeight

/**
 * Maps net weight details into formatted strings for display.
 */
class MenuNetWeightMapper(
  private val menuDisplayNetWeightFeature: MenuDisplayNetWeightFeature,
  private val countryCode: CountryCode
) {
  fun toDisplay(netWeight: NetWeight?): UiText? {
    return when {
      netWeight == null -> null
      !menuDisplayNetWeightFeature.isFeatureEnabled() -> null
      else -> formatQuantity(
        netWeight.value,
        netWeight.unit,
        netWeight.quantity,
        netWeight.hasVariable,
        localeOf(countryCode)
      )
    }
  }
}
