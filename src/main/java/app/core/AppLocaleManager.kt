package app.core

import java.util.Locale
import kotlinx.coroutines.flow.StateFlow

/**
 * The app's language: the country's default (state), the language in use (stateFlow) and the
 * user's choice (setLanguage). initialise() runs once at start.
 */
interface AppLocaleManager : LanguageRepository {

    fun initialise()

    override val locale: Locale

    override val stateFlow: StateFlow<LocaleState>

    override val state: LocaleState

    override fun setLanguage(appLanguage: AppLanguage)
}
