/*
 * Initialises the app locale through AppLocaleManager synchronously on the calling thread, so the
 * locale is set up before initialize() returns.
 */
package com.renvalio.di.bootstrapping.initializers

import com.renvalio.di.bootstrapping.Initializer
import app.core.AppLocaleManager

class LocaleInitializer(
    private val appLocaleManager: AppLocaleManager
) : Initializer {
    override val name: String
        get() = "LocaleInitializer"

    override fun initialize() {
        appLocaleManager.initialise()
    }
}
