/*
 * Returns a copy of each tracked event whose contexts are the event's own contexts followed by
 * whatever the application contexts provider supplies at the moment of the call.
 */
package com.renvalio.analytics.tracker

import com.renvalio.analytics.snowplowtracker.applicationcontext.ApplicationContextsProvider
import com.renvalio.analytics.snowplowtracker.context.copy
import tracking.SelfDescribingEvent
import function.Lambda1

class ApplicationContextsInterceptor(
    private val applicationContextsProvider: ApplicationContextsProvider,
) : Lambda1<SelfDescribingEvent<*>, SelfDescribingEvent<*>> {

    override fun invoke(event: SelfDescribingEvent<*>): SelfDescribingEvent<*> =
        event.copy().apply {
            contexts = event.contexts + applicationContextsProvider.get()
        }
}
