/*
 * Formats amounts for a country and a display mode. Every public method ends in formatCurrency,
 * which picks the currency or currencies to show. When the origin currency differs from the one
 * shown, formatCurrency converts between lev and euro at the fixed rate. It then passes each
 * amount to formatAmount. formatAmount builds a fresh locale-specific NumberFormat on each call,
 * so calls share no formatter state. In Default mode, the origin currency is applied only when
 * flags.get() is true; bg is the only country set to true in CountryFlags.
 */
package currency

import app.config2.CountryCodeProvider as AnimationSpecs
import app.config2.CountryCode
import app.config2.localeOf
import app.flags.Team
import app.linkify.UiText
import java.text.NumberFormat

class DefaultCurrencyFormatter(
    private val countryCode: CountryCode,
    private val currencyFormattingBehaviour: CurrencyDisplayMode
) : CurrencyFormatter {

    private val flags = CountryFlags(countryCode)

    private fun createNumberFormat(value: Double, withTruncation: Boolean): NumberFormat {
        val numberFormat = NumberFormat.getCurrencyInstance(countryCode.localeOf())
        // Truncation applies only to whole values. With truncation, 12.0 shows no decimals, while
        // 12.5 keeps two. Every value keeps two decimals when truncation is off.
        numberFormat.maximumFractionDigits = if (withTruncation && !value.hasFraction) 0 else 2
        numberFormat.minimumFractionDigits = if (withTruncation && !value.hasFraction) 0 else 2
        return numberFormat
    }

    private fun formatBothCurrencies(levAmount: Double, eurAmount: Double, withTruncation: Boolean): String {
        val formattedLev = formatAmount(levAmount, ApiCurrency.LEV, withTruncation)
        val formattedEur = formatAmount(eurAmount, ApiCurrency.EUR, withTruncation)
        // Lev always comes first, joined to euro by a vertical bar, whichever currency was the
        // origin.
        return "$formattedLev | $formattedEur"
    }

    private fun formatAmount(amount: Double, apiCurrency: ApiCurrency?, withTruncation: Boolean): String {
        val formatter = createNumberFormat(amount, withTruncation)
        // Without an explicit currency the locale's own currency is used.
        if (apiCurrency != null) {
            formatter.currency = apiCurrency.toJavaCurrency()
        }
        return formatter.format(amount)
    }

    /**
     * True when rounding changes the value; NaN also counts as fractional because NaN never equals
     * itself.
     */
    private val Double.hasFraction: Boolean
        get() = this != kotlin.math.round(this)

    override fun formatWithTruncation(value: Double, withTruncation: Boolean): String {
        return formatCurrency(value, withTruncation, null)
    }

    override fun format(value: Double): String {
        return formatCurrency(value, false, null)
    }

    override fun formatResult(value: Double, withTruncation: Boolean): UiText {
        return formatResultWithOrigin(value, withTruncation, null)
    }

    fun formatResultWithOrigin(value: Double, withTruncation: Boolean, originApiCurrency: ApiCurrency?): UiText {
        return UiText.fromString(formatCurrency(value, withTruncation, originApiCurrency))
    }

    override fun formatCurrency(value: Double, withTruncation: Boolean, originApiCurrency: ApiCurrency?): String {
        return when (currencyFormattingBehaviour) {
            CurrencyDisplayMode.Default -> {
                // When the flag is off, the origin is ignored: the locale's own currency is shown
                // and the value is not converted.
                val apiCurrency = if (flags.get()) originApiCurrency else null
                formatAmount(value, apiCurrency, withTruncation)
            }
            CurrencyDisplayMode.ShowLev -> {
                // A null origin is treated as lev. For example, 10.0 euro is converted to 19.56 lev.
                val levAmount = if (originApiCurrency == ApiCurrency.EUR) value.levFromEur() else value
                formatAmount(levAmount, ApiCurrency.LEV, withTruncation)
            }
            CurrencyDisplayMode.ShowEur -> {
                // A null origin is treated as lev here too. For example, 19.56 lev divides to
                // about 10.0009 and shows as 10.00 euro.
                val eurAmount = if (originApiCurrency == ApiCurrency.EUR) value else value.eurFromLev()
                formatAmount(eurAmount, ApiCurrency.EUR, withTruncation)
            }
            CurrencyDisplayMode.ShowLevAndEur -> {
                if (originApiCurrency == ApiCurrency.EUR) {
                    // A euro origin gets its lev equivalent placed first. For example, 10.0 euro
                    // renders as about 19.56 lev, a bar, then 10.00 euro.
                    formatBothCurrencies(value.levFromEur(), value, withTruncation)
                } else {
                    // Any other origin, null included, is taken as lev, and the euro amount is
                    // derived from it.
                    formatBothCurrencies(value, value.eurFromLev(), withTruncation)
                }
            }
        }
    }

    /**
     * Per-country switches that decide whether Default mode honours the origin currency.
     */
    private class CountryFlags(
        countryCode: CountryCode
    ) : AnimationSpecs<Boolean>(countryCode) {
        override val at: Boolean = false
        override val be: Boolean = false
        override val bg: Boolean = true
        override val ca: Boolean = false
        override val ch: Boolean = false
        override val de: Boolean = false
        override val dk: Boolean = false
        override val es: Boolean = false
        override val ie: Boolean = false
        override val it: Boolean = false
        override val lu: Boolean = false
        override val nl: Boolean = false
        override val pl: Boolean = false
        override val sk: Boolean = false
        override val uk: Boolean = false
        override val team: Team = Team.CORE
    }

    private companion object
}
