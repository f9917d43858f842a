/*
 * Lists the countries the app knows and looks one up by its enum name.
 */
package app.config2

enum class Country {
    AU,
    AT,
    BE,
    BG,
    CA,
    DK,
    DE,
    IE,
    IL,
    IT,
    LU,
    NL,
    PL,
    SK,
    ES,
    CH,
    UK,
    ;

    companion object {
        fun findByCode(countryCode: String?): Country? {
            if (countryCode.isNullOrBlank()) return null
            // The match ignores case, so "de" gives DE, while null, blank or an unknown code such
            // as "GB" gives null.
            return entries.find { it.name.equals(countryCode, true) }
        }
    }
}
