package app.search

/**
 * Language of the app, as a language code such as "en"; searches are made in it.
 */
data class AppLanguage(val code: String)
