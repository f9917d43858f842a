package app.country

import result.Result as Result2
import java.util.Locale

/**
 * Each call can fail with a Throwable, or succeed with null. Callers must handle both cases.
 */
interface CountryRepository {
    /** Returns the country name for [countryCode], localized for [locale] */
    suspend fun fetchLocalizedName(countryCode: String, locale: Locale): Result2<Throwable, String?>

    /** Returns a list of supported country codes */
    suspend fun fetchSupportedCountries(): Result2<Throwable, List<String>?>

    /** Returns a label for [countryCode] */
    suspend fun fetchCountryLabel(countryCode: String): Result2<Throwable, String?>
}
