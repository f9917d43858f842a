/*
 * Picks which audio output to use from the set of routes currently on offer, through three
 * stateless functions that take all their inputs as arguments. selectRouteOnChange returns a route
 * to switch to, or null to keep the current one. nextFallbackRoute names a replacement for the
 * current route from a fixed order per route. defaultRoute chooses a starting route and never
 * returns null.
 */
package http.client2

import app.audio.route.AudioRoute

object AudioRouteSelector {

    fun selectRouteOnChange(
        currentRoute: AudioRoute,
        availableRoutes: Set<AudioRoute>,
        userPreferredRoute: AudioRoute?,
        routesChanged: Boolean
    ): AudioRoute? {
        // 1) Respect explicit user preference immediately if available
        if (userPreferredRoute != null && userPreferredRoute != currentRoute && availableRoutes.contains(userPreferredRoute)) {
            return userPreferredRoute
        }

        // Without a route change, no automatic switch is made, so null here means keep the current
        // route.
        if (!routesChanged) return null

        // 2) Auto-switch to Bluetooth if present
        if (availableRoutes.contains(AudioRoute.BLUETOOTH) && currentRoute != AudioRoute.BLUETOOTH) {
            return AudioRoute.BLUETOOTH
        }

        // 3) Auto-switch to Wired Headset if present and not already wired
        if (availableRoutes.contains(AudioRoute.WIRED_HEADSET) && currentRoute != AudioRoute.WIRED_HEADSET) {
            return AudioRoute.WIRED_HEADSET
        }

        return null
    }

    fun nextFallbackRoute(currentRoute: AudioRoute, availableRoutes: Set<AudioRoute>): AudioRoute? {
        // The when has no else branch, so it compiles only because these four cases cover every
        // AudioRoute. No branch returns the current route itself, and each gives null when none of
        // the other three is available, for example SPEAKER with {SPEAKER}.
        return when (currentRoute) {
            AudioRoute.WIRED_HEADSET -> when {
                availableRoutes.contains(AudioRoute.BLUETOOTH) -> AudioRoute.BLUETOOTH
                availableRoutes.contains(AudioRoute.SPEAKER) -> AudioRoute.SPEAKER
                availableRoutes.contains(AudioRoute.EARPIECE) -> AudioRoute.EARPIECE
                else -> null
            }
            AudioRoute.BLUETOOTH -> when {
                availableRoutes.contains(AudioRoute.WIRED_HEADSET) -> AudioRoute.WIRED_HEADSET
                availableRoutes.contains(AudioRoute.SPEAKER) -> AudioRoute.SPEAKER
                availableRoutes.contains(AudioRoute.EARPIECE) -> AudioRoute.EARPIECE
                else -> null
            }
            AudioRoute.SPEAKER -> when {
                availableRoutes.contains(AudioRoute.WIRED_HEADSET) -> AudioRoute.WIRED_HEADSET
                availableRoutes.contains(AudioRoute.BLUETOOTH) -> AudioRoute.BLUETOOTH
                availableRoutes.contains(AudioRoute.EARPIECE) -> AudioRoute.EARPIECE
                else -> null
            }
            AudioRoute.EARPIECE -> when {
                availableRoutes.contains(AudioRoute.SPEAKER) -> AudioRoute.SPEAKER
                availableRoutes.contains(AudioRoute.WIRED_HEADSET) -> AudioRoute.WIRED_HEADSET
                availableRoutes.contains(AudioRoute.BLUETOOTH) -> AudioRoute.BLUETOOTH
                else -> null
            }
        }
    }

    fun defaultRoute(availableRoutes: Set<AudioRoute>): AudioRoute {
        return when {
            // If none of the four is present, including an empty set, SPEAKER is returned anyway.
            availableRoutes.contains(AudioRoute.WIRED_HEADSET) -> AudioRoute.WIRED_HEADSET
            availableRoutes.contains(AudioRoute.BLUETOOTH) -> AudioRoute.BLUETOOTH
            availableRoutes.contains(AudioRoute.SPEAKER) -> AudioRoute.SPEAKER
            availableRoutes.contains(AudioRoute.EARPIECE) -> AudioRoute.EARPIECE
            else -> AudioRoute.SPEAKER
        }
    }
}
