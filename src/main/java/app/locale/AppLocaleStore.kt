/*
 * Holds a LanguageRepository privately and declares no members of its own.
 */
package app.locale

import app.core.LanguageRepository

class AppLocaleStore(private val appLocaleManager: LanguageRepository)
