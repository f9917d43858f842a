/*
 * Reduces a post code to one captured part. If the whole input matches the outcode pattern, the
 * last non-empty capture group is returned; otherwise the input comes back unchanged.
 */
package app.network

import java.util.regex.Matcher
import java.util.regex.Pattern

class PostcodeMatcher (
    outcodeRegex: String,
    districtRegex: String,
) {
    private val outcodePattern = Pattern.compile(outcodeRegex)
    private val districtPattern = Pattern.compile(districtRegex)

    private fun lastNonEmptyGroup(postCode: String, matcher: Matcher): String {
        // Scans from the highest group down, so if group 1 holds "SW" and group 2 holds "1A", the
        // result is "1A".
        for (i in matcher.groupCount() downTo 1) {
            if (matcher.group(i) != null && (matcher.group(i)!!.isNotEmpty()))
                return matcher.group(i)!!
        }
        // No group captured anything, so fall back to the original post code
        return postCode
    }

    fun extractDistrict(postCode: String): String {
        var result = postCode

        val outcodeMatcher = outcodePattern.matcher(result)
        // matches() needs the entire string to fit the pattern, not just a prefix.
        if (outcodeMatcher.matches())
            result = lastNonEmptyGroup(result, outcodeMatcher)

        return result
    }
}
