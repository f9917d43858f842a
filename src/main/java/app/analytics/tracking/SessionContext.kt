/*
 * Extends SessionUpdateListener and adds one accessor that returns a session id string.
 */
package app.analytics.tracking

import app.session2.SessionUpdateListener

interface SessionContext : SessionUpdateListener {
    fun getSessionId(): String
}
