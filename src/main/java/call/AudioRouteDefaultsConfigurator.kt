package call

import app.audio.route.AudioRoute

/**
 * Which audio route a realtime call uses: a headset or Bluetooth device when one is connected,
 * else the speaker.
 */
object AudioRouteDefaultsConfigurator {

    /** Bluetooth first, then a wired headset, else the speaker. */
    private val preference = listOf(AudioRoute.BLUETOOTH, AudioRoute.WIRED_HEADSET, AudioRoute.SPEAKER)

    /** The route a call starts on. */
    fun chooseDefaultRoute(available: Set<AudioRoute>): AudioRoute =
        preference.firstOrNull { it in available } ?: AudioRoute.SPEAKER

    /**
     * The route to take when [current] is gone: the first preferred route still available, or
     * null when none is.
     */
    fun chooseFallbackRoute(current: AudioRoute, available: Set<AudioRoute>): AudioRoute? =
        preference.firstOrNull { it != current && it in available }
            ?: available.firstOrNull { it != current }

    /**
     * The route to switch to after the devices changed: the user's own choice while it is
     * available, else a newly connected headset or Bluetooth device; null keeps [current].
     */
    fun choosePreferredRoute(
        current: AudioRoute,
        available: Set<AudioRoute>,
        userOverride: AudioRoute?,
        routesChanged: Boolean,
    ): AudioRoute? {
        if (userOverride != null && userOverride in available) {
            return userOverride.takeIf { it != current }
        }
        if (!routesChanged) return null
        val preferred = chooseDefaultRoute(available)
        return preferred.takeIf { it != current && it != AudioRoute.SPEAKER }
    }
}
