package app.core

/**
 * The app's language at one moment; AppLocaleManager's state and stateFlow carry it.
 */
data class LocaleState(val appLanguage: AppLanguage)
