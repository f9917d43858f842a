/*
 * Turns rating counts into locale-aware display text, rounding larger counts down and marking them
 * with a plus. toDisplayConfig picks a bucket and rounds the count. format reads the current app
 * language's locale and passes it to a pluggable formatter, which by default uses the platform ICU
 * or java.text number formatting.
 */
package app.ratings

import android.icu.number.NumberFormatter
import android.os.Build.VERSION.SDK_INT
import android.os.Build.VERSION_CODES.R
import app.core.LanguageRepository
import java.text.NumberFormat
import java.util.Locale

private typealias DisplayFormatter = (Locale, Number) -> String

class RatingCountFormatter(
    private val appLocaleManager: LanguageRepository,
    private val format: DisplayFormatter,
) {
    /**
     * The primary constructor lets another (Locale, Number) -> String function be passed in; this
     * one uses formatNumber.
     */
    constructor(
        appLocaleManager: LanguageRepository,
    ) : this(appLocaleManager, RatingCountFormatter::formatNumber)

    fun format(number: Number): String {
        val locale = appLocaleManager
            .stateFlow
            .value
            .appLanguage
            .locale

        return format(locale, number)
    }

    private fun formatWithPlusSuffix(roundedNumber: Int) = format(roundedNumber) + "+"

    /**
     * Counts of 10000 or more are capped at 9999, so 25000 shows as 9999+ formatted for the
     * locale.
     */
    fun toDisplayConfig(numberOfRatings: Int): DisplayRatingCountConfig {
        return when {
            numberOfRatings < 100 -> DisplayRatingCountConfig(
                ratingCount = numberOfRatings,
                formattedNumberOfRatings = numberOfRatings.toString()
            )

            // Rounds down to tens: 456 becomes 450, shown as 450+.
            numberOfRatings in 100..999 -> {
                val roundedNumber = numberOfRatings / 10 * 10
                DisplayRatingCountConfig(
                    ratingCount = roundedNumber,
                    formattedNumberOfRatings = formatWithPlusSuffix(roundedNumber)
                )
            }

            // Rounds down to hundreds: 4567 becomes 4500, shown as 4,500+ in an English locale.
            numberOfRatings in 1000..9999 -> {
                val roundedNumber = numberOfRatings / 100 * 100
                DisplayRatingCountConfig(
                    ratingCount = roundedNumber,
                    formattedNumberOfRatings = formatWithPlusSuffix(roundedNumber)
                )
            }

            else -> DisplayRatingCountConfig(
                ratingCount = 9999,
                formattedNumberOfRatings = formatWithPlusSuffix(9999)
            )
        }
    }

    data class DisplayRatingCountConfig(
        val ratingCount: Int,
        val formattedNumberOfRatings: String,
    )

    companion object {
        private fun formatNumber(locale: Locale, number: Number): String {
            // ICU NumberFormatter is used from API 30 (R) on; older releases fall back to
            // java.text.NumberFormat.
            return if (SDK_INT >= R) {
                NumberFormatter.with()
                    .locale(locale)
                    .format(number)
                    .toString()
            } else {
                NumberFormat
                    .getInstance(locale)
                    .format(number)
            }
        }
    }
}
