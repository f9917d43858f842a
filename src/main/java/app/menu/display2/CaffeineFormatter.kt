/*
 * Builds caffeine display text from a quantity and a reference quantity. Each is formatted with
 * the locale of the configured country and suffixed with its unit. It returns null for null input,
 * and otherwise fills one of two templates chosen by hasVariable.
 */
package app.menu.display2

import app.config2.CountryCode
import app.config2.localeOf
import app.linkify.FormatArg
import app.linkify.UiText
import app.menu.Caffeine
import app.menu.info.formatNumber
import app.resources4.StringResources2

class CaffeineFormatter(
    private val countryCode: CountryCode
) {
    fun format(caffeine: Caffeine?): UiText? {
        return when {
            caffeine == null -> null
            else -> {
                val displayQuantity = formatNumber(
                    caffeine.quantity.value,
                    countryCode.localeOf()
                )
                val displayReferenceQuantity = formatNumber(
                    caffeine.referenceQuantity.value,
                    countryCode.localeOf()
                )
                // The label is passed to the template as a StringResArg resource id, not as
                // resolved text.
                val caffeineString = StringResources2.contains_caffeine
                // The unit is appended with no separator. For example, if formatNumber yields "80"
                // and the unit is "mg", the argument becomes "80mg"; the same applies to the
                // reference quantity.
                val displayQuantityWithInfoIfAvailable = displayQuantity + caffeine.quantity.unit
                val displayReferenceQuantityWithInfoIfAvailable =
                    displayReferenceQuantity + caffeine.referenceQuantity.unit
                // The when over a nullable Boolean must cover true, false and null to be
                // exhaustive. Only true uses the variable template, with an extra from argument
                // ahead of both quantities.
                when (caffeine.hasVariable) {
                    true -> {
                        UiText.fromResource(
                            StringResources2.caffeine_format_variable,
                            FormatArg.StringResArg(caffeineString),
                            FormatArg.StringResArg(StringResources2.from),
                            FormatArg.StringArg(displayQuantityWithInfoIfAvailable),
                            FormatArg.StringArg(displayReferenceQuantityWithInfoIfAvailable)
                        )
                    }

                    // A null hasVariable is shown exactly like false.
                    false,
                    null -> {
                        UiText.fromResource(
                            StringResources2.caffeine_format,
                            FormatArg.StringResArg(caffeineString),
                            FormatArg.StringArg(displayQuantityWithInfoIfAvailable),
                            FormatArg.StringArg(displayReferenceQuantityWithInfoIfAvailable)
                        )
                    }
                }
            }
        }
    }
}
