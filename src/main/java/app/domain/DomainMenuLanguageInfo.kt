/*
 * Holds the menu language, a fallback language and the supported languages.
 */
package app.domain

data class MenuLanguageInfo(
    val language: String,
    val fallBackLanguage: String,
    val supportedLanguages: List<DomainSupportedLanguage>
)
