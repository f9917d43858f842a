/*
 * Pairs a supported language string with the URL of its manifest.
 */
package app.domain

data class DomainSupportedLanguage(
    val supportedLanguage: String,
    val manifestUrl: String
)
