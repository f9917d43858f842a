/*
 * Builds the API session handler from a session, base URL and stat manager.
 */
package app.auth2

import app.api.SessionHandler2
import com.sendbird.android.auth.stat.StatManager

internal fun interface ApiClientFactory {
    fun create(
        main: AuthSession,
        baseUrl: String,
        statsCollectorManager: StatManager
    ): SessionHandler2
}
