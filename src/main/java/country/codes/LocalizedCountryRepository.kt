/*
 * Turns country codes into localized names and flag emoji, and lists the two-letter ISO country
 * codes known to java.util.Locale. Each method wraps its outcome in a Result, so any thrown
 * Throwable becomes an error value instead of propagating. The name and list lookups switch to the
 * injected default dispatcher, while the flag conversion is plain arithmetic on the caller's
 * context.
 */
package country.codes

import app.coroutine.DispatcherSet
import app.country.CountryRepository
import kotlinx.coroutines.withContext
import java.util.Locale
import result.Result
import result.asError
import result.asSuccess

class LocalizedCountryRepository(
    private val coroutineDispatchers: DispatcherSet,
) : CountryRepository {

    override suspend fun fetchLocalizedName(
        countryCode: String,
        locale: Locale,
    ): Result<Throwable, String> = withContext(coroutineDispatchers.defaultDispatcher) {
        try {
            // Uppercasing lets "de" and "DE" behave the same, e.g. "de" shown in an English locale
            // gives "Germany"; an ill-formed region makes setRegion throw into the catch below.
            val localizedName = countryCode.uppercase().let { code ->
                Locale.Builder().setRegion(code).build().getDisplayCountry(locale)
            }
            localizedName.asSuccess()
        } catch (e: Throwable) {
            e.asError()
        }
    }

    override suspend fun fetchSupportedCountries(): Result<Throwable, List<String>> =
        withContext(coroutineDispatchers.defaultDispatcher) {
            try {
                Locale.getISOCountries().toList().asSuccess()
            } catch (e: Throwable) {
                e.asError()
            }
        }

    override suspend fun fetchCountryLabel(countryCode: String): Result<Throwable, String> = try {
        val fixedCode = countryCode
        // Each letter of the code is shifted to its regional indicator symbol, which together form the flag emoji.
        val flagOffset = 0x1F1E6
        val asciiOffset = 0x41
        // 'A' (0x41) maps to the first regional indicator, so "DE" gives 0x44-0x41+0x1F1E6 =
        // 0x1F1E9 and 0x1F1EA; a code under two chars throws and returns an error.
        val firstChar = Character.codePointAt(fixedCode.uppercase(), 0) - asciiOffset + flagOffset
        val secondChar =
            Character.codePointAt(fixedCode.uppercase(), 1) - asciiOffset + flagOffset
        (String(Character.toChars(firstChar)) + String(Character.toChars(secondChar))).asSuccess()
    } catch (cause: Throwable) {
        cause.asError()
    }
}
