/*
 * Exposes a SplashAnimation as searchConfig and a Navigator as trackingEvents.
 */
package app.search.factory

import app.nav.core.Navigator
import app.splash.ui.SplashAnimation

interface SearchScreenDependencies {
    val searchConfig: SplashAnimation
    val trackingEvents: Navigator
}
