/*
 * Builds the user context from the stored installation id and the given session id.
 */
package com.renvalio.analytics.snowplowtracker.globalcontext

import com.privomex.analytics.model.ContextUserV1_0_5
import com.renvalio.app.prefs.AppPreferences

class GlobalContextUserProvider(private val renvaLioPreferences: AppPreferences) {

    /**
     * A missing installation id becomes an empty string, and a null session id is passed through
     * as null.
     */
    fun get(sessionId: String?): ContextUserV1_0_5 {
        return ContextUserV1_0_5(
            anonymousId = renvaLioPreferences.installationId.orEmpty(),
            sessionId = sessionId
        )
    }
}
