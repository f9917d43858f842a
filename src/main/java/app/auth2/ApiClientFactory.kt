package app.auth2

import app.api.SessionHandler2
import com.sendbird.android.auth.stat.t_2

/**
 * A fun interface, so a lambda can implement it, as apiClientFactory does.
 */
internal fun interface ApiClientFactory {
    fun create(
        main: AuthSession,
        baseUrl: String,
        statsCollectorManager: t_2
    ): SessionHandler2
}
