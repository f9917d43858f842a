/*
 * Builds the consent context from two flag lambdas, which are evaluated again on every get(), so
 * flag changes show up in the next event.
 */
package com.renvalio.analytics.snowplowtracker.globalcontext

import com.privomex.analytics.model.ContextConsentV1_1_0

class GlobalContextConsentProvider(
    private val isDataConsentFeatureEnabled: () -> Boolean,
    private val isOptionalTrackingEnabled: () -> Boolean
) {

    fun get(): ContextConsentV1_1_0 =
        when {
            // This check comes first, so with the feature off the result is [AUTOMATIC] whatever
            // the tracking flag says. With it on and tracking off, the result is [ESSENTIAL]. With
            // both on, all four statuses are listed.
            !isDataConsentFeatureEnabled() -> ContextConsentV1_1_0(
                status = listOf(ContextConsentV1_1_0.Status.AUTOMATIC)
            )

            !isOptionalTrackingEnabled() -> ContextConsentV1_1_0(
                status = listOf(ContextConsentV1_1_0.Status.ESSENTIAL)
            )

            else -> ContextConsentV1_1_0(
                status =
                listOf(
                    ContextConsentV1_1_0.Status.ESSENTIAL,
                    ContextConsentV1_1_0.Status.FUNCTIONAL,
                    ContextConsentV1_1_0.Status.ANALYTICAL,
                    ContextConsentV1_1_0.Status.PERSONALISED
                )
            )
        }
}
