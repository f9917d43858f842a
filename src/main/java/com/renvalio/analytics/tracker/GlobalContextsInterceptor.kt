/*
 * Appends global contexts to a copy of each event, passing the provider the session id last stored
 * through the setter, or null if none has been set yet.
 */
package com.renvalio.analytics.tracker

import com.renvalio.analytics.snowplowtracker.context.copy
import com.renvalio.analytics.snowplowtracker.globalcontext.GlobalContextsProvider
import tracking.SelfDescribingEvent
import function.Lambda1

class GlobalContextsInterceptor(
    private val globalContextsProvider: GlobalContextsProvider
) : Lambda1<SelfDescribingEvent<*>, SelfDescribingEvent<*>> {

    /**
     * Read on every invoke, so events see whichever id was set last.
     */
    private var snowplowSessionId: String? = null

    fun setSnowplowSessionId(sessionId: String?) {
        snowplowSessionId = sessionId
    }

    override fun invoke(event: SelfDescribingEvent<*>): SelfDescribingEvent<*> =
        event.copy().apply {
            contexts = event.contexts + globalContextsProvider.get(snowplowSessionId)
        }
}
