/*
 * Adapts the locale manager to the app's initializer contract by forwarding initialize() to its
 * initialise() call.
 */
package app.core

import initializers.Initializer

class AppLocaleInitializer(appLocaleManager: AppLocaleManager) : Initializer {
  private val localeManager = appLocaleManager

  private val name = "LocaleInitializer"

  override fun initialize() {
    localeManager.initialise()
  }
}
