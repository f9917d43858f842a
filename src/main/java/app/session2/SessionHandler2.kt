/*
 * Gives analytics access to session state through SessionContext. It looks up the session
 * controller in the controller registry on each call and never caches it. A missing controller
 * means sessions are disabled: the call logs and returns early, and hasActiveSession checks only
 * that presence.
 */
package app.session2

import app.analytics.tracking.SessionContext
import diagnostics.SessionInfo
import events.EventHandler
import pool.Callback2
import sdk.ControllerRegistry
import sdk.Logger
import sdk.ServiceProvider
import service.BaseSessionService

class SessionHandler2(serviceProvider: ServiceProvider) : BaseSessionService(serviceProvider), SessionContext {
    private val TAG = SessionHandler2::class.java.name

    private fun getSessionHandler(): EventHandler = serviceProvider().eventHandler()

    private fun getSessionController(): SessionController? = serviceProvider().controllerRegistry().sessionController

    private fun getServiceRegistry(): ControllerRegistry = serviceProvider().controllerRegistry()

    /**
     * The callback is registered with both the event handler and the controller, and with neither
     * when the controller is missing.
     */
    override fun addListener(onSessionUpdate: Callback2<SessionInfo>) {
        val sessionController = getSessionController()
        if (sessionController == null) {
            Logger.log(TAG, "Attempt to access SessionController fields when disabled")
            return
        }

        getSessionHandler().addListener(onSessionUpdate)
        sessionController.addListener(onSessionUpdate)
    }

    /**
     * Returns an empty string when the controller is missing, and null when it exists but has no
     * current session.
     */
    override fun getSessionId(): String? {
        val sessionController = getSessionController()
        if (sessionController == null) {
            Logger.log(TAG, "Attempt to access SessionController fields when disabled")
            return ""
        }
        return sessionController.getCurrentSession()?.getId()
    }

    fun hasActiveSession(): Boolean {
        return getServiceRegistry().sessionController != null
    }
}
