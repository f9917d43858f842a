package app.core

/**
 * The app's current language.
 */
data class LocaleState(val appLanguage: AppLanguage)
