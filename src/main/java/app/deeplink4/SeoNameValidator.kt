package app.deeplink4

import kotlin.text.q_2

fun isValidSeoName(seoName: String): Boolean {
    if (seoName.isBlank()) return false
    if (seoName == "undefined") return false
    // Valid only when q_2.y returns null for it.
    return !matchesKnownRoute(seoName)
}

private fun matchesKnownRoute(seoName: String): Boolean {
    return q_2.y(seoName) != null
}
