/*
 * Turns an optional Abv into localized display text. It returns null when the value is absent or
 * the Abv feature is off. Otherwise the number is formatted with the locale of the configured
 * country and placed into one of two string resources, depending on whether the value is marked
 * variable.
 */
package app.menu.display2

import app.config2.CountryCode
import app.config2.localeOf
import app.features.MenuDisplayAbvFeature
import app.linkify.FormatArg
import app.linkify.UiText
import app.menu.Abv
import app.menu.info.formatNumber
import app.resources4.StringResources2

class AbvFormatter(
    private val countryCode: CountryCode,
    private val menuDisplayAbvFeature: MenuDisplayAbvFeature
) {
    fun format(abv: Abv?): UiText? {
        return when {
            abv == null -> null
            // The null check comes first, so the feature flag is only consulted for a present
            // value.
            menuDisplayAbvFeature.isFeatureEnabled().not() -> null
            else -> formatNumber(
                abv.value,
                countryCode.localeOf()
            ).let { abvValue ->
                if (abv.hasVariable == true) {
                    // hasVariable is nullable. Only an explicit true selects the variable
                    // template, which adds the from text ahead of the value; false and null use
                    // the plain template.
                    UiText.fromResource(
                        StringResources2.abv_value_variable,
                        FormatArg.StringResArg(StringResources2.from),
                        FormatArg.StringArg(abvValue),
                        FormatArg.StringResArg(StringResources2.menu_product_info_volume)
                    )
                } else {
                    UiText.fromResource(
                        StringResources2.abv_value,
                        FormatArg.StringArg(abvValue),
                        FormatArg.StringResArg(StringResources2.menu_product_info_volume)
                    )
                }
            }
        }
    }
}
