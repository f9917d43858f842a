package app.chips

import java.text.NumberFormat
import java.util.Currency
import java.util.Locale
import kotlin.math.round

object PriceFormatter
{
	private fun createFormatter(
		tenant: String,
		showCurrencySymbol: Boolean,
		value: Double,
		truncateTrailingZeros: Boolean,
	): NumberFormat {
		val locale: Locale = tenant.toTenantLocale()

		return (if (showCurrencySymbol) NumberFormat.getCurrencyInstance(locale) else NumberFormat.getInstance(locale))
				.apply {
					// With truncation on, whole values show no decimals, e.g. 12.0 gives "12" but
					// 12.5 gives "12.50".
					this.maximumFractionDigits = if (truncateTrailingZeros && !value.isFractional()) 0 else 2
					this.minimumFractionDigits = if (truncateTrailingZeros && !value.isFractional()) 0 else 2
				}
	}

	private fun Double.isFractional(): Boolean
	{
		return this != round(this)
	}

	/** [price] formatted for [tenant], as [formatPrice] on the value does (the callers' plain form). */
	fun formatPrice(price: Double, tenant: String): String = price.formatPrice(tenant)

	fun Double.formatPrice(
		tenant: String,
		showCurrencySymbol: Boolean = true,
		truncateTrailingZeros: Boolean = false
	): String
	{

		val locale = tenant.toTenantLocale()

		if (tenant == "bg")
		{
			// For BG the price is shown in both BGN and EUR, converted at the fixed rate of 1.95583 BGN/EUR,
			// each with its own currency.

			val priceInEur = this / 1.95583
			// Truncation is decided on the converted amount, so 19.5583 BGN shows two decimals
			// while its 10 EUR shows none.
			val eurFormat = createFormatter(tenant, showCurrencySymbol, priceInEur, truncateTrailingZeros)
				.apply { currency = Currency.getInstance("EUR") }
				.format(priceInEur)

			val priceInBgn = createFormatter("bg", showCurrencySymbol, this, truncateTrailingZeros)
				.apply { currency = Currency.getInstance("BGN") }
				.format(this)


			// The BGN amount comes first, then EUR, joined by " | ".
			return "$priceInBgn | $eurFormat"
		}
		else
		{
			return createFormatter(tenant, showCurrencySymbol, this, truncateTrailingZeros)
				.apply { currency = Currency.getInstance(locale) }
				.format(this)
		}
	}
}
