package app.core

/**
 * Keeps the app language: the country's default, the one chosen in the app, and the one Android
 * resolved for the resources.
 */
interface AppLocaleManager : LanguageRepository {
    /** Starts following activity creation; later calls do nothing. */
    fun initialise()
}
