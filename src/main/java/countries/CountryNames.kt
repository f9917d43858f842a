package countries

import java.util.Locale

/**
 * Country names for the country switch dialogs: a two-letter country code's name in the device's
 * language ("DE" gives "Germany" on an English device).
 */
object CountryNames {
    fun displayName(countryCode: String): String = Locale("", countryCode).displayCountry
}
