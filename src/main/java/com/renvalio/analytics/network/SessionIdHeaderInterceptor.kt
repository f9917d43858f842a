/*
 * OkHttp interceptor that tags each outgoing request with the Snowplow session ID in
 * consent-specific headers. Every call first checks the granular consent feature flag, blocking on
 * it, and takes one of two paths. The legacy path sends all four headers only when optional
 * tracking is on. The granular path adds each optional header according to the current consent
 * state. Both paths resolve the session ID by creating a tracker synchronously, so each request
 * waits on that work.
 */
package com.renvalio.analytics.network

import app.logging3.logLazily
import com.renvalio.analytics.OptionalTrackingManager
import com.renvalio.analytics.snowplowtracker.SnowplowFactory
import com.renvalio.experiment.fullstack.GranularConsentFeature
import consent2.ConsentState
import consent2.ConsentStateProvider
import dagger.Lazy
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * The Lazy wrappers delay getting the tracking, feature and consent dependencies until a request
 * first needs them. The class also acts as a function returning its own name.
 */
class SessionIdHeaderInterceptor(
    private val snowplowFactory: SnowplowFactory,
    private val optionalTrackingManager: Lazy<OptionalTrackingManager>,
    private val granularConsentFeature: Lazy<GranularConsentFeature>,
    private val consentPolicyProvider: Lazy<ConsentStateProvider>
) : Interceptor, () -> String by { "SessionIdHeaderInterceptor" } {

    override fun intercept(chain: Interceptor.Chain): Response =
        if (isGranularFlowEnabled()) {
            interceptGranular(chain)
        } else {
            interceptLegacy(chain)
        }

    private fun interceptLegacy(chain: Interceptor.Chain): Response {
        val sessionId = resolveSessionId()
        val request = chain.request().newBuilder()

        val essentialHeaderName = "x-jet-essential-session-id"
        val analyticalHeaderName = "x-jet-analytical-session-id"
        val functionalHeaderName = "x-jet-functional-session-id"
        val personalisedHeaderName = "x-jet-personalised-session-id"
        // The essential header starts as the literal "null", so requests that return early still
        // carry it.
        request.header(essentialHeaderName, "null")

        if (sessionId.isEmpty()) {
            logLazily { "Session ID is empty" }
            return chain.proceed(request.build())
        }

        if (!optionalTrackingManager.get().isOptionalTrackingEnabled.value) {
            logLazily { "Optional tracking is disabled" }
            return chain.proceed(request.build())
        }

        // header replaces any earlier value, so the essential header now holds the real session ID
        // instead of "null".
        request
            .header(essentialHeaderName, sessionId)
            .header(analyticalHeaderName, sessionId)
            .header(functionalHeaderName, sessionId)
            .header(personalisedHeaderName, sessionId)

        return chain.proceed(request.build())
    }

    private fun interceptGranular(chain: Interceptor.Chain): Response {
        val sessionId = resolveSessionId()
        val request = chain.request().newBuilder()
        // Consent is read once per request from the provider's current value.
        val policy = consentPolicyProvider.get().consentStates.value

        // Unlike the legacy path, the essential header gets the real ID whenever one exists,
        // regardless of consent.
        request.essentialSessionHeader(sessionId.ifEmpty { "null" })

        if (sessionId.isEmpty()) {
            logLazily { "Session ID is empty" }
            return chain.proceed(request.build())
        }

        request.applyOptionalHeaders(policy, sessionId)

        return chain.proceed(request.build())
    }

    private fun Request.Builder.essentialSessionHeader(value: String): Request.Builder {
        val essentialHeaderName = "x-jet-essential-session-id"

        return header(essentialHeaderName, value)
    }

    // Each optional header is set only for its own consented category; for example, analytical on
    // and functional off yields just the analytical header.
    private fun Request.Builder.applyOptionalHeaders(policy: ConsentState, sessionId: String) {
        val analyticalHeaderName = "x-jet-analytical-session-id"
        val functionalHeaderName = "x-jet-functional-session-id"
        val personalisedHeaderName = "x-jet-personalised-session-id"

        if (policy.isAnalyticalEnabled) header(analyticalHeaderName, sessionId)
        if (policy.isFunctionalEnabled) header(functionalHeaderName, sessionId)
        if (policy.isPersonalisedOnPlatformEnabled) header(personalisedHeaderName, sessionId)
    }

    // A failed tracker creation yields an empty session ID.
    private fun resolveSessionId(): String = runBlocking {
        snowplowFactory.create().getOrNull()?.session?.sessionId ?: ""
    }

    private fun isGranularFlowEnabled(): Boolean =
        runBlocking {
            granularConsentFeature.get().isFeatureEnabledSafe()
        }
}
