/*
 * Combines the three contexts into a list in the fixed order platform, user, consent, building
 * each one fresh per call. The optional session id goes only to the user context.
 */
package com.renvalio.analytics.snowplowtracker.globalcontext

import tracking.SelfDescribing

class GlobalContextsProvider(
    private val platformProvider: GlobalContextPlatformProvider,
    private val userProvider: GlobalContextUserProvider,
    private val consentProvider: GlobalContextConsentProvider
) {
    fun get(snowplowSessionId: String? = null): List<SelfDescribing> = listOf(
        platformProvider.get(),
        userProvider.get(snowplowSessionId),
        consentProvider.get()
    )
}
