/*
 * Reads the country-scoped "currency_formatting_behaviour" feature string and maps it onto a
 * CurrencyDisplayMode, delegating all other Feature behaviour to the factory-created feature.
 */
package app.currency2

import com.renvalio.experiment.fullstack.Feature
import currency.CurrencyDisplayMode

class CurrencyFormattingFeature(
    factory: Feature.FeatureFactory,
) : Feature by factory.createCountryFeature("currency_formatting_behaviour") {
    /**
     * Evaluated on every access, so a changed flag shows up on the next read; any value other than
     * the three listed strings falls back to CurrencyDisplayMode.Default.
     */
    val currencyFormatting: CurrencyDisplayMode
        get() =
            when (getFeatureString("currency_formatting_behaviour")) {
                "showEuroOnly" -> CurrencyDisplayMode.ShowEur
                "showBoth" -> CurrencyDisplayMode.ShowLevAndEur
                "showLevOnly" -> CurrencyDisplayMode.ShowLev
                else -> CurrencyDisplayMode.Default
            }
}
