/*
 * Reads the app language from the locale state flow's current value, logs it, and returns either
 * the bare language code or the full language tag.
 */
package app.core

import app.languagelog.Logger2
import kotlinx.coroutines.flow.StateFlow

fun StateFlow<LocaleState>.currentLanguageCode(): String {
  val code = this.value.appLanguage.locale.language
  Logger2.log("Current language: $code")
  return code
}

fun StateFlow<LocaleState>.currentLanguageTag(): String {
  val languageTag = this.value.appLanguage.locale.toLanguageTag()
  Logger2.log("Current languageTag: $languageTag")
  return languageTag
}
