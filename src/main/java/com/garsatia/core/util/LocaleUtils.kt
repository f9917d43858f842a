/*
 * Returns the locale's BCP 47 tag through toLanguageTag, such as "en-US".
 */
package com.garsatia.core.util

import java.util.Locale

fun Locale.languageTag(): String {
    return this.toLanguageTag()
}
