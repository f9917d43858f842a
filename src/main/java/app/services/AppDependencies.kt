/*
 * Declares the preferences, navigator and crashReporter services an implementation must provide.
 */
package app.services

import reporting.BrowserLauncher
import app.nav.core.Navigator
import app.restart.AppContextListener

interface AppDependencies {
    val preferences: AppContextListener
    val navigator: Navigator
    val crashReporter: BrowserLauncher
}
