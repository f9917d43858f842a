package app.deeplink4

fun isValidSeoName(seoName: String): Boolean {
    if (seoName.isBlank()) return false
    if (seoName == "undefined") return false
    // Valid only when toLongOrNull returns null for it.
    return !matchesKnownRoute(seoName)
}

private fun matchesKnownRoute(seoName: String): Boolean {
    return seoName.toLongOrNull() != null
}
