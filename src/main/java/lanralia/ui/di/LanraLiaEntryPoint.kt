/*
 * Declares the Navigator that LanraLiaAccessor reads from the activity.
 */
package lanralia.ui.di

import app.nav.core.Navigator

internal interface LanraLiaEntryPoint {
    val entryPoint: Navigator
}
