/*
 * Maps a tenant code, compared after lowercasing, to a Locale with both language and region set,
 * and throws RuntimeException for any code not listed.
 */
package app.chips

import java.util.Locale

internal fun String.toTenantLocale(): Locale {
    // Codes are matched as given and are not all language codes: "dk" gives Danish in Denmark,
    // "au" and "ie" give English, "at" gives German in Austria, and "uk" returns Locale.UK.
    return when (this.lowercase()) {
        "uk" -> Locale.UK
        "pl" -> Locale.Builder().setLanguage("pl").setRegion("PL").build()
        "de" -> Locale.Builder().setLanguage("de").setRegion("DE").build()
        "it" -> Locale.Builder().setLanguage("it").setRegion("IT").build()
        "es" -> Locale.Builder().setLanguage("es").setRegion("ES").build()
        "nl" -> Locale.Builder().setLanguage("nl").setRegion("NL").build()
        "dk" -> Locale.Builder().setLanguage("da").setRegion("DK").build()
        "au" -> Locale.Builder().setLanguage("en").setRegion("AU").build()
        "sk" -> Locale.Builder().setLanguage("sk").setRegion("SK").build()
        "at" -> Locale.Builder().setLanguage("de").setRegion("AT").build()
        "bg" -> Locale.Builder().setLanguage("bg").setRegion("BG").build()
        "ie" -> Locale.Builder().setLanguage("en").setRegion("IE").build()
        else -> throw RuntimeException("Unsupported tenant $this")
    }
}
