/*
 * Exposes the current app language tag, read from the language repository's state flow on each
 * access.
 */
package locale

import app.core.LanguageRepository
import app.core.currentLanguageTag

@Deprecated("")
class LocaleNameProvider(
    private val appLocaleManager: LanguageRepository,
) {
    val currentLocaleName: String
        get() = appLocaleManager.stateFlow.currentLanguageTag()
}
