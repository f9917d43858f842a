/*
 * Builds an AuthSession from the three stored factories and wraps the platform connectivity
 * service, taken from the init params' context, in a new NetworkMonitor for each session.
 */
package app.auth2

import android.net.ConnectivityManager

internal data class AuthSessionFactory(
    private val webSocketClientProvider: WebSocketFactory,
    private val requestQueueProvider: SessionFactory,
    private val apiClientProvider: ApiClientFactory,
) {
    fun createSession(params: InitParams, applicationStateHandler: AppForegroundTracker): AuthSession {
        val systemService = params.context.getSystemService("connectivity") as ConnectivityManager
        return AuthSession(params, applicationStateHandler, NetworkMonitor(systemService),
            requestQueueProvider, apiClientProvider, webSocketClientProvider)
    }
}
