package di

import app.nav.core.Navigator
import app.restart.RestartHandler

/**
 * What the country switcher reads from its activity's component: the navigator and the restart
 * handler.
 */
interface BraneNexEntryPoint {
    fun navigator(): Navigator

    fun restartHandler(): RestartHandler
}
