package locale

import app.core.LanguageRepository
import app.core.currentLanguageTag
import xc1.e_2

@e_2
class LocaleNameProvider(
    private val appLocaleManager: LanguageRepository,
) {
    /**
     * Recomputed on every read, so a locale change shows at once.
     */
    val currentLocaleName: String
        get() = currentLanguageTag(appLocaleManager.getCurrentLocale())
}
