/*
 * Pairs a coarse cookies mode with a date, which GranularConsent.fromLegacy consumes.
 */
package consent

import java.time.LocalDate

data class CookiesModeTimeStamped(val cookiesMode: CookiesMode,
                                  val date: LocalDate)
