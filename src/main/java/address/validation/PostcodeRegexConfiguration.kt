/*
 * Exposes the postcode pattern for each country as a Regex taken from PostcodeRegex. Each getter
 * returns the regex held by the enum constant, so every call yields the same instance rather than
 * compiling a new one. Callers receive the pattern only and do the matching themselves.
 */
package address.validation

import app.config2.CountryCode
import app.config2.CountryCodeProvider

public class PostcodeRegexConfiguration constructor(
    countryCode: CountryCode
) : CountryCodeProvider<Regex>(countryCode) {
    override val at: Regex get() = PostcodeRegex.AT.regex
    override val be: Regex get() = PostcodeRegex.BE.regex
    override val bg: Regex get() = PostcodeRegex.BG.regex
    override val ch: Regex get() = PostcodeRegex.CH.regex
    override val de: Regex get() = PostcodeRegex.DE.regex
    override val dk: Regex get() = PostcodeRegex.DK.regex
    override val es: Regex get() = PostcodeRegex.ES.regex
    override val ie: Regex get() = PostcodeRegex.IE.regex
    override val it: Regex get() = PostcodeRegex.IT.regex
    override val lu: Regex get() = PostcodeRegex.LU.regex
    override val nl: Regex get() = PostcodeRegex.NL.regex
    override val pl: Regex get() = PostcodeRegex.PL.regex
    override val sk: Regex get() = PostcodeRegex.SK.regex
    override val uk: Regex get() = PostcodeRegex.UK.regex
    override val ca: Regex get() = todoCa(de)
}
