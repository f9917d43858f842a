/*
 * Contract for reading and changing the app language, exposed both as an observable StateFlow and
 * as current values.
 */
package app.core

import java.util.Locale
import kotlinx.coroutines.flow.StateFlow

interface LanguageRepository {
    fun setLanguage(appLanguage: AppLanguage)
    val stateFlow: StateFlow<LocaleState>

    val state: LocaleState

    /** Back to the country's default language. */
    fun reset() = setLanguage(state.appLanguage)

    val locale: Locale
}
