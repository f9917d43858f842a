/*
 * Gathers the self-describing contexts attached to tracked events. The authentication context is
 * added only when present, so the list may be empty.
 */
package com.renvalio.analytics.snowplowtracker.applicationcontext

import tracking.SelfDescribing

class ApplicationContextsProvider(
    private val authenticationProvider: ApplicationContextAuthenticationProvider,
) {

    fun get(): List<SelfDescribing> {
        val contexts = mutableListOf<SelfDescribing>()

        authenticationProvider.get()?.also { authentication ->
            contexts += authentication
        }

        // The caller gets a read-only copy, so it cannot change the list built here.
        return contexts.toList()
    }

}
