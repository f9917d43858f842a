package emoji

/**
 * Emoji built from text.
 */
object Emoji {
    /**
     * The flag of a two-letter ISO country code (any letter case): its two regional indicator
     * symbols. Anything else is returned as given.
     */
    fun fromCountryCode(countryCode: String): String {
        val code = countryCode.uppercase()
        if (code.length != 2 || !code.all { it in 'A'..'Z' }) return countryCode
        return code.map { Character.toChars(0x1F1E6 + (it - 'A')).concatToString() }.joinToString("")
    }
}
