package app.checkout.countryconfig

// Contains at least one word made only of letters (including non-latin characters)
// and at least one word that starts with a digit
private val letterDigitRegex = (
        "^" +
                "(?=.*\\b\\p{L}+\\b)" + // Contains at least one word that contains only letters
                "(?=.*\\b\\d+.*\\b)" + // And a word that starts with a digit
                ".*" +
                "$"
        ).toRegex()

/**
 * Example: "Main Street 12" passes both patterns. "Main Street" fails, because no word starts with
 * a digit.
 */
private val letterDigitCommaRegex = (
        // The same as `letterDigitRegex`, but the first word may also contain commas and digits
        "^" +
                "(?=.*\\b[\\p{L},\\d]+\\b)" +
                "(?=.*\\b\\d+.*\\b)" +
                ".*" +
                "$"
        ).toRegex()

/**
 * Returns the one compiled instance, so callers never recompile the pattern.
 */
fun getLetterDigitRegex(): Regex {
    return letterDigitRegex
}

fun getLetterDigitCommaRegex(): Regex {
    return letterDigitCommaRegex
}
