/*
 * Builds the locale manager behind its interface, passing the application, coroutine scope, crash
 * logger, country code and dispatchers to the implementation and leaving its legacy-preference
 * hooks at their defaults.
 */
package app.core

import android.app.Application
import app.config2.CountryCode
import app.coroutine.DispatcherSet
import app.logging3.CrashLogger
import kotlinx.coroutines.CoroutineScope

object AppLocaleManagerFactory {
  fun create(
    application: Application,
    scope: CoroutineScope,
    crashLogger: CrashLogger,
    countryCode: CountryCode,
    dispatchers: DispatcherSet
  ): AppLocaleManager {
    return AppLocaleManagerImpl(
      application = application,
      countryCode = countryCode,
      crashLogger = crashLogger,
      scope = scope,
      dispatchers = dispatchers,
    )
  }
}
