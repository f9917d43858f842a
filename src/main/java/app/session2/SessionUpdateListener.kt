/*
 * Internal contract for registering a callback that receives session info updates.
 */
package app.session2

import diagnostics.SessionInfo
import pool.Callback2

internal interface SessionUpdateListener {
    fun addListener(onSessionUpdate: Callback2<SessionInfo>)
}
