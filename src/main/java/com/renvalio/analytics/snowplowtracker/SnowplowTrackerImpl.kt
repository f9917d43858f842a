/*
 * Tracks analytics events through a lazily created Snowplow tracker controller. initialize must
 * run first; until then, events are dropped or logged as failures. trackEvent filters events and
 * contexts against feature allowlists while server anonymisation is on. It then sends schemas
 * starting with "iglu:" directly, and maps every other schema to a screen or structured event
 * through trackCompatEvent. That path adds global, application and producer contexts before
 * sending. Screen-view and unstructured calls bypass the allowlists and check only the main
 * Snowplow feature flag.
 */
package com.renvalio.analytics.snowplowtracker

import tracking.SelfDescribingEvent
import com.snowplowanalytics.snowplow.controller.TrackerController
import com.snowplowanalytics.snowplow.event.AbstractEvent
import com.snowplowanalytics.snowplow.event.AbstractSelfDescribing
import com.snowplowanalytics.snowplow.event.Event
import com.snowplowanalytics.snowplow.event.ScreenView
import com.snowplowanalytics.snowplow.event.SelfDescribing
import com.snowplowanalytics.snowplow.event.Structured
import com.snowplowanalytics.snowplow.payload.SelfDescribingJson
import app.snowplow.SnowplowTracker2
import app.snowplow.toContextEntity
import app.snowplow.toEvent
import com.privomex.analytics.model.ContextAppStoreV1_0_0
import com.privomex.analytics.model.ContextProducerV1_0_1
import com.renvalio.analytics.feature.FeatureSnowplowAnonymousTracking
import com.renvalio.analytics.feature.FeatureSnowplowMigration
import com.renvalio.analytics.feature.FeatureStoreTracking
import com.renvalio.analytics.snowplowtracker.applicationcontext.ApplicationContextsProvider
import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team
import com.renvalio.analytics.snowplowtracker.context.extractEventName
import com.renvalio.analytics.snowplowtracker.globalcontext.GlobalContextsProvider
import com.renvalio.analytics.tracker.JetEventTracker
import com.renvalio.experiment.fullstack.SnowplowFeature
import app.logging3.CrashLogger
import app.logging3.logLazily
import app.logging3.logLazilyWithError
import app.config2.AppFlavor
import app.config2.storeName
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.cancellation.CancellationException

/**
 * A null payload throws here. The only caller wraps this in runCatching, so the failure is logged
 * and the event is not sent. A missing category or action becomes an empty string.
 */
private fun SelfDescribingEvent<Map<String, Any?>>.toSnowPlowEvent(): AbstractEvent? =
    payload!!.let { data ->
        val category = data.getOrDefault("eventCategory", "").toString()
        val action = data.getOrDefault("eventAction", "").toString()
        when (schema) {
            "Screen" -> {
                // "screen" takes precedence over "screenName", e.g. {"screenName": "Home"} gives
                // ScreenView("Home") and no key gives an empty id.
                val screenId = (data["screen"] ?: data.getOrDefault("screenName", "")).toString()
                ScreenView(screenId)
            }
            "Simple" -> {
                val label = data["eventExtra"]?.toString()
                Structured(category, action).label(label)
            }
            "Complex", "SimpleV2" -> {
                // eventValue is read as text and parsed, so "3.5" gives 3.5 while "abc" or a
                // missing value gives no value.
                val label = data["eventLabel"]?.toString()
                Structured(category, action)
                    .label(label)
                    .value(data["eventValue"]?.toString()?.toDoubleOrNull())
            }
            else -> null
        }
    }

/**
 * trackNewSession defaults to emitting a session_update event with the store name as context
 * through jetEventTracker. By delegation, invoking the instance as a function returns
 * "SnowplowTracker".
 */
public class SnowplowTrackerImpl(
    private val snowplowFactory: SnowplowFactory,
    private val snowplowFeature: SnowplowFeature,
    private val featureSnowplowMigration: FeatureSnowplowMigration,
    private val featureStoreTracking: FeatureStoreTracking,
    private val featureSnowplowAnonymousTracking: FeatureSnowplowAnonymousTracking,
    private val globalContextsProvider: GlobalContextsProvider,
    private val applicationContextsProvider: ApplicationContextsProvider,
    private val crashLogger: CrashLogger,
    private val publishingPlatform: AppFlavor,
    private val jetEventTracker: JetEventTracker,
    private val trackNewSession: (String) -> Unit = { _ ->
        jetEventTracker.trackEvent(SimpleEvent("iglu:jet/session_update/jsonschema/1-0-0", Team.Core, listOf(ContextAppStoreV1_0_0(publishingPlatform.storeName()))))
    },
) : SnowplowTracker, () -> String by { "SnowplowTracker" } {

    // Assigned only by initialize, and only after a successful creation, so every tracking call
    // must handle null.
    private var snowplow: TrackerController? = null
    private var _snowplowTracker: SnowplowTracker2? = null
    override val id: String = "SnowplowTracker"
    // Set by the first initialize call and never reset, so a failed creation is not retried by
    // later calls.
    private val isInitialised = AtomicBoolean(false)
    // Starts true, so allowlist filtering applies until setServerAnonymisation(false) is called.
    private val isServerAnonymisationEnabled = AtomicBoolean(true)

    override val trackerController: TrackerController? get() = snowplow
    override val snowplowTracker: SnowplowTracker2? get() = _snowplowTracker

    /**
     * Verifies if a context name is allowed to be tracked based on the feature flag.
     */
    private suspend fun isContextAllowed(schema: String): Boolean {
        // With anonymisation off, every context passes. With it on, a schema whose name cannot be
        // extracted is rejected.
        if (!isServerAnonymisationEnabled.get()) return true
        val name = extractEventName(schema)
            ?: return false.also { logLazily { "Unable to extract name from schema: $schema" } }

        return featureSnowplowAnonymousTracking
            .getAllowedContexts()
            .contains(name).apply { if (!this) this@SnowplowTrackerImpl.logLazily { "Context '$name' not in allowlist." } }
    }

    private suspend fun isEventAllowed(schema: String): Boolean {
        // Same rule as isContextAllowed but against the event allowlist.
        if (!isServerAnonymisationEnabled.get()) return true
        val name = extractEventName(schema)
            ?: return false.also { logLazily { "Unable to extract event name from schema: $schema" } }
        return featureSnowplowAnonymousTracking
            .getAllowedEvents()
            .contains(name).apply { if (!this) this@SnowplowTrackerImpl.logLazily { "Event '$name' not in allowlist." } }
    }

    // Mutates the event's entity list in place, appending global contexts keyed by the current
    // session id (null before any session) and then application contexts. Without a controller,
    // the event is logged but not sent.
    private fun sendSnowPlowEvent(value: Event) {
        value.entities.apply {
            val sessionId = snowplow?.session?.sessionId
            addAll(globalContextsProvider.get(sessionId).map { it.toContextEntity() })
            addAll(applicationContextsProvider.get().map { it.toContextEntity() })
        }
        if (value is AbstractSelfDescribing) {
            logLazily { "Tracking: ${value.schema}" }
        } else {
            logLazily { "Tracking: $value" }
        }
        logLazily { buildString { value.entities.forEach { append("\t$it"); append('\n') } } }
        snowplow?.track(value)
    }

    // Both the main Snowplow flag and the migration flag must be on. Mapping failures, unknown
    // schemas and context errors all end in the second onFailure log instead of a send.
    private fun trackCompatEvent(trackingEvent: SelfDescribingEvent<Map<String, *>>) {
        if (!snowplowFeature.isFeatureEnabled()) {
            logLazily { "Snowplow tracking is disabled" }
            return
        }

        if (!featureSnowplowMigration.isFeatureEnabled()) {
            logLazily { "Migration Snowplow tracking is disabled: won't track screen or structured events" }
            return
        }

        runCatching { trackingEvent.toSnowPlowEvent() }
            .onFailure { logLazilyWithError(it) { "Mapping ${trackingEvent.schema}: ${trackingEvent.payload}" } }
            .mapCatching { event ->
                if (event == null) {
                    logLazilyWithError { "can't map ${trackingEvent.schema} to a snowplow event" }
                    // Turns an unmapped schema into a failure so the chain skips the producer
                    // context and the send.
                    error("can't map ${trackingEvent.schema} to a snowplow event")
                }
                logLazily { "successfully mapped event type ${trackingEvent.schema}" }
                event
            }
            .mapCatching { event ->
                ContextProducerV1_0_1(Team.Core.name).run {
                    val json = toContextEntity()
                    this@SnowplowTrackerImpl.logLazily { "Adding core-team producer context: $json" }
                    event.entities.add(json)
                }
                event
            }
            .onFailure { logLazilyWithError(it) { "Failed to track event: ${trackingEvent.schema}" } }
            .onSuccess { sendSnowPlowEvent(it) }
    }

    override fun clearUserId() {
        snowplow?.subject?.setUserId(null)
        logLazily { "User ID cleared" }
    }

    // compareAndSet lets exactly one caller run the factory. Concurrent or later callers get the
    // current tracker at once, which is still null while that first creation is in progress.
    override suspend fun initialize(): SnowplowTracker2? {
        if (!isInitialised.compareAndSet(false, true)) return _snowplowTracker

        val result = snowplowFactory.create()
            .onFailure { crashLogger.logHandledException(it) }
            .getOrNull()

        if (result == null) return _snowplowTracker

        if (featureStoreTracking.isFeatureEnabledSafe()) {
            // The listener is added before the controller is stored. Exceptions from
            // trackNewSession are swallowed so they never escape the session callback.
            result.session?.addListener {
                try {
                    trackNewSession(it.sessionId)
                } catch (e: Throwable) {
                    // failures while tracking a new session are ignored
                }
            }
        }
        snowplow = result
        _snowplowTracker = SnowplowTracker2(result)

        return _snowplowTracker
    }

    // The flag changes even without a controller, so allowlist filtering follows it right away.
    // The controller settings apply only once initialize has succeeded.
    override fun setServerAnonymisation(enabled: Boolean) {
        isServerAnonymisationEnabled.set(enabled)
        logLazily { "Server anonymisation ${if (enabled) "enabled" else "disabled"}" }
        snowplow?.apply {
            emitter.setServerAnonymisation(enabled)
            setServerAnonymisationEnabled(enabled)
            // Anonymisation disabled is kept as the inverse of the enabled flag.
            setAnonymisationDisabled(!enabled)
        }
    }

    override fun setUserId(id: String?) {
        snowplow?.subject?.setUserId(id)
    }

    // The event allowlist is checked first, for both iglu and compat schemas. Returns inside
    // runCatching exit trackEvent, since the block is inlined.
    override suspend fun trackEvent(event: SelfDescribingEvent<*>) {
        runCatching {
            if (!isEventAllowed(event.schema)) {
                logLazily { "Event blocked by ServerAnonymisation: ${event.schema}" }
                return
            }

            // A non-iglu schema such as "Screen" leaves for the compat path here, before context
            // filtering. For iglu schemas, the filtered contexts are assigned back onto the event.
            event.also { if (!it.schema.startsWith("iglu:")) return trackCompatEvent(it as SelfDescribingEvent<Map<String, *>>) }
                .contexts = event.contexts
                .filter { isContextAllowed(it.schema) }

            event.toEvent()
                .also { this@SnowplowTrackerImpl.logLazily { "Tracking: ${it.dataPayload}" } }
                .also { this@SnowplowTrackerImpl.logLazily { buildString { it.entities.forEach { append("\t$it"); append('\n') } } } }
                .let { snowplow!!.track(it) }
        }.onFailure {
            // Rethrown so coroutine cancellation still propagates instead of being logged as a
            // tracking failure.
            if (it is CancellationException) throw it
            logLazilyWithError(it) { "Failed to track event" }
        }
    }

    override fun trackScreenViewEvent(screenName: String?, screenId: String?) {
        if (snowplowFeature.isFeatureEnabled()) {
            // Nothing is tracked unless both values are present; a screenId that does not parse as
            // a UUID leaves the id for the tracker to generate.
            if (screenName != null && screenId != null) {
                ScreenView(screenName, runCatching { UUID.fromString(screenId) }.getOrNull())
                    .also { snowplow?.track(it) }
            }
        }
    }

    override fun trackUnstructuredEvent(json: SelfDescribingJson, contexts: List<SelfDescribingJson>) {
        if (snowplowFeature.isFeatureEnabled()) {
            // The given contexts are attached as they are, without the allowlist or the global and
            // application contexts.
            SelfDescribing(json).entities(contexts)
                .also { snowplow?.track(it) }
        }
    }
}
