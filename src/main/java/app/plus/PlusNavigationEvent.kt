/*
 * Closed set of navigation requests: a deeplink URL or a Destination, each wrapped in an inline
 * value class.
 */
package app.plus

import app.nav.core.Destination
import kotlin.jvm.JvmInline

sealed interface PlusNavigationEvent {
    @JvmInline
    value class LaunchDeeplink(val url: String) : PlusNavigationEvent

    @JvmInline
    value class LaunchDestination(val destination: Destination) : PlusNavigationEvent
}
