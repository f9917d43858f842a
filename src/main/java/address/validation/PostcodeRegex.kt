/*
 * Holds one postcode pattern per country, and PostcodeRegexConfiguration and the Dutch check read
 * them.
 */
package address.validation

internal enum class PostcodeRegex(val regex: Regex) {

    AT("^\\d{4}\$".toRegex()),
    BE("^\\d{4}$".toRegex()),
    BG("^\\d{4}$".toRegex()),
    CH("^\\d{4}$".toRegex()),
    DE("^\\d{5}$".toRegex()),
    /**
     * The first digit must be 1–9, so "0123" fails.
     */
    DK("^([1-9]\\d{3})$".toRegex()),
    ES("^\\d{5}$".toRegex()),
    IE("(?:^[AaC-Fc-fHhKkNnPpRrTtV-Yv-y][0-9]{2}|^[Dd]{1}6[Ww]{1})[ -]?[0-9AaC-Fc-ffHhKkNnPpRrTtV-Yv-y]{4}$".toRegex()),
    IT("^\\d{5}$".toRegex()),
    LU("^\\d{4}$".toRegex()),
    NL("^([1-9]\\d{3}[ ]?[A-Za-z]{2})$".toRegex()),
    /**
     * A hyphen is required: "12-345" matches but "12345" does not.
     */
    PL("^(\\d{2})-(\\d{3})$".toRegex()),
    SK("^([0-9]{3})[ ]?([0-9]{2})$".toRegex()),
    UK("((GIR 0AA)|((([A-Za-z][0-9][0-9]?)|(([A-Za-z][A-Za-z][0-9][0-9]?)|(([A-Za-z][0-9][A-Za-z])|([A-Za-z][A-Za-z][0-9][A-Za-z]))))[ ]?[0-9][A-Za-z]{2}))".toRegex())
}
