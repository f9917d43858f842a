package com.raltetia.roktsdk

import android.app.Application
import android.os.Build
import app.environments.EnvironmentConfigs
import com.raltetia.core.di.Component
import com.raltetia.core.di.CommonComponent
import com.raltetia.core.models.PartnerAppConfig
import com.raltetia.core.model.diagnostic.DiagnosticErrorTypeModel
import com.raltetia.core.model.diagnostic.SeverityModel
import com.raltetia.data.api.RoktDiagnosticRepository
import com.raltetia.data.impl.repository.di.DataComponent
import com.raltetia.roktsdk.di.RoktSdkComponent
import com.raltetia.roktsdk.di.application.ApplicationComponent
import java.lang.ref.WeakReference
import com.raltetia.data.api.RoktEventRepository
import com.raltetia.data.api.RoktLayoutRepository
import com.raltetia.core.models.PartnerCacheConfig
import com.raltetia.network.model.PartnerExperienceResponse
import kotlinx.coroutines.flow.firstOrNull
import com.raltetia.roktux.event.EventType
import com.raltetia.data.impl.repository.SessionStore
import com.raltetia.network.di.NetworkModule
import com.raltetia.modelmapper.toUiModel
import com.raltetia.modelmapper.uimodel.LayoutSchemaUiModel
import com.raltetia.network.model.LayoutVariantSchemaModel
import com.raltetia.network.model.NetworkPluginV2
import com.raltetia.network.model.OuterLayoutSchemaModel
import com.raltetia.network.model.RootSchemaModel
import com.raltetia.network.model.event.NetworkEventNameValue
import com.raltetia.network.model.event.NetworkEventRequest
import com.raltetia.network.model.event.NetworkEventType
import com.raltetia.roktux.event.RoktPlatformEvent
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement

/**
 * Stand-in for the ads SDK's public entry point (the project holds parts of the SDK's internals,
 * but not this class nor its RoktInternalImplementation; no registry serves it). init records the
 * partner's tag id and the app's version and builds the SDK's own network and data modules
 * (NetworkModule, DataModule, over its CommonComponent) on the ad server, a route of the backend
 * replacement, under its application component (ApplicationComponent, over its DataComponent), and
 * hands its start to the SDK's InitRequestHandler (v1/init, kept in the SDK's RoktSdkConfig);
 * layouts ask the SDK's layout repository for their placements ([experience]: the session the SDK's
 * SessionStore keeps, the real-time events, its cache) and send their signals through its event
 * repository ([postEvents]; errors through its diagnostic repository). Each layout's events pass in
 * memory to those who listen for its view name. Only the members the app calls.
 */
object Rokt {

    /** The tag id given to [init], or null while the SDK is not initialised. */
    @Volatile
    var tagId: String? = null
        private set

    /** The app's version given to [init]. */
    @Volatile
    var appVersion: String? = null
        private set

    /** Whether the SDK logs its work (debug builds switch it on). */
    @Volatile
    var isLoggingEnabled: Boolean = false
        private set

    val isInitialized: Boolean
        get() = tagId != null

    /** The SDK's work runs here, off the caller's thread (its application scope once it has started). */
    @Volatile
    private var scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** The SDK's JSON reader (its network module's). */
    @Volatile
    private var json: Json? = null

    /** The session the ad server gave with its last answer, while it lasts. */
    @Volatile
    private var sessionStore: SessionStore? = null

    @Volatile
    private var diagnosticRepository: RoktDiagnosticRepository? = null

    @Volatile
    private var layoutRepository: RoktLayoutRepository? = null

    @Volatile
    private var eventRepository: RoktEventRepository? = null

    /** The layout errors already sent. */
    private val sentDiagnostics = ConcurrentHashMap.newKeySet<String>()

    fun init(roktTagId: String, appVersion: String, application: Application) {
        this.appVersion = appVersion
        this.tagId = roktTagId
        val appConfig = PartnerAppConfig(
            roktTagId = roktTagId,
            appVersion = appVersion,
            clientPackageName = application.packageName,
            osVersion = Build.VERSION.RELEASE,
            deviceName = Build.MODEL,
            roktSdkVersion = SDK_VERSION,
            dcuiVersion = LAYOUT_SCHEMA_VERSION,
            frameworkType = "Android",
        )
        // The SDK's application component, over its data component, over its network module and common
        // component (dispatchers, settings).
        val network = Component(
            listOf(NetworkModule(application, appConfig, EnvironmentConfigs.serviceUrl("rokt"), "")),
            listOf(CommonComponent(application, emptyMap())),
        )
        val component = ApplicationComponent(DataComponent(application, roktTagId, listOf(network)), emptyMap())
        appComponent = component
        activityObserver?.let(application::unregisterActivityLifecycleCallbacks)
        activityObserver = component.get<ActivityLifeCycleObserver>().also(application::registerActivityLifecycleCallbacks)
        json = component.get<Json>()
        sessionStore = component.get<SessionStore>()
        diagnosticRepository = component.get<RoktDiagnosticRepository>()
        layoutRepository = component.get<RoktLayoutRepository>()
        // The SDK's application scope: its uncaught errors go to the diagnostics; it ends with the app's process.
        scope = component.get<CoroutineScope>()
        eventRepository = component.get<RoktEventRepository>()
        // The settings from the server (v1/init) go to the SDK's RoktSdkConfig.
        scope.launch { runCatching { component.get<InitRequestHandler>().handleInit() } }
    }

    internal val roktImplementation = RoktImplementation()

    /** The SDK's application component, once [init] has built it. */
    @Volatile
    internal var appComponent: ApplicationComponent? = null
        private set

    @Volatile
    private var activityObserver: ActivityLifeCycleObserver? = null

    /**
     * The SDK's layout repository's answer for the layout [viewName] with the page's [attributes]
     * in [colorMode] (the partner's [cacheConfig] lets it serve a fresh cached answer), or null when
     * the SDK is not initialised or the server could not be reached.
     */
    internal suspend fun experience(
        viewName: String,
        attributes: Map<String, String>,
        cacheConfig: CacheConfig?,
        colorMode: String,
    ): PartnerExperienceResponse? {
        val repository = layoutRepository ?: return null
        return runCatching { repository.getExperience(viewName, attributes, cacheConfig?.toPartner(), colorMode).firstOrNull() }
            .getOrNull()
    }

    /**
     * The SDK's view model for the placement [pluginId] of the layout [viewName] (made by its per-layout
     * component over the application component), with the layout's [callback] (held weakly) and
     * [listener] registered under its view name; null while the SDK is not initialised.
     */
    internal fun placementViewModelFactory(
        viewName: String,
        pluginId: String,
        attributes: Map<String, String>,
        cacheConfig: CacheConfig?,
        callback: RoktCallback,
        listener: RoktEventListener,
    ): RoktViewModel.RoktViewModelFactory? {
        val app = appComponent ?: return null
        val state = app.get<ApplicationStateRepository>()
        state.addExecuteStateBag(viewName, ExecuteStateBag(WeakReference(callback), null))
        state.addEventListener(viewName, listener)
        val info = PartnerDataInfo(viewName, viewName, attributes, partnerCacheConfig = cacheConfig?.toPartner())
        return RoktSdkComponent(app, pluginId, info).get(RoktViewModel.RoktViewModelFactory::class.java)
    }

    /** The layout [viewName] is gone: its [listener] hears no more. */
    internal fun releasePlacement(viewName: String, listener: RoktEventListener) {
        appComponent?.get<ApplicationStateRepository>()?.removeEventListener(viewName, listener)
    }

    /** Keeps the last answer for [viewName] in the SDK's cache, once a placement of it is shown. */
    internal suspend fun cacheExperience(viewName: String, attributes: Map<String, String>, cacheConfig: CacheConfig?) {
        runCatching { layoutRepository?.cacheExperienceResponse(viewName, attributes, cacheConfig?.toPartner()) }
    }

    private fun CacheConfig.toPartner() =
        PartnerCacheConfig(cacheDurationInSeconds, cacheAttributes.orEmpty().filterValues { it != null }.mapValues { it.value.orEmpty() })

    /**
     * The outer layout of [plugin] as the layout mapper makes it, with its offers' layouts and copy
     * and the screen widths (dp) at which its breakpoints start, in order; null when the plugin
     * gives no layout or one that cannot be read.
     */
    internal fun layoutOf(plugin: NetworkPluginV2): PlacementLayout? {
        val config = plugin.config
        val schema = config.outerLayoutSchema ?: return null
        val reader = json ?: return null
        val root = runCatching {
            reader.decodeFromString(
                RootSchemaModel.serializer(OuterLayoutSchemaModel.serializer(), JsonElement.serializer(), JsonElement.serializer()),
                schema,
            )
        }.getOrNull() ?: return null
        val offers = config.slots.map { slot ->
            slot.layoutVariant?.let { variant ->
                runCatching { reader.decodeFromString(LayoutVariantSchemaModel.serializer(), variant.layoutVariantSchema) }.getOrNull()
            }
        }
        val (layout, offerLayouts) = root.toUiModel(offers, config.slots.map { it.offer?.catalogItems?.size ?: 0 })
        return PlacementLayout(
            layout = layout ?: return null,
            breakpoints = root.breakpoints.values.sorted(),
            offers = offerLayouts,
            copies = config.slots.map { it.offer?.creative?.copy.orEmpty() },
        )
    }

    /**
     * Sends a layout's signals to the ad server (v2/events) through the SDK's event repository (in
     * the session it keeps, each signal once; one that cannot be sent goes to the diagnostics). A
     * layout's errors (its diagnostic signals) go to
     * the SDK's diagnostic repository instead, each distinct one once.
     */
    internal suspend fun postEvents(events: List<RoktPlatformEvent>) {
        val repository = eventRepository ?: return
        events.filter { it.eventType == EventType.SignalSdkDiagnostic }.forEach { event ->
            val stacktrace = event.eventData?.get("stacktrace").orEmpty()
            if (sentDiagnostics.add(stacktrace)) {
                diagnosticRepository?.postDiagnostics(
                    DiagnosticErrorTypeModel.VIEW,
                    stacktrace,
                    SeverityModel.WARNING,
                    sessionId = event.sessionId,
                )
            }
        }
        val sessionId = sessionStore?.getSavedSession().orEmpty()
        val requests = events.filter { it.eventType != EventType.SignalSdkDiagnostic }.mapNotNull { event ->
            NetworkEventRequest(
                sessionId = event.sessionId.ifEmpty { sessionId },
                eventType = NetworkEventType.entries.firstOrNull { it.name == event.eventType.name } ?: return@mapNotNull null,
                parentGuid = event.parentGuid,
                instanceGuid = event.pageInstanceGuid,
                attributes = event.eventData.orEmpty().map { NetworkEventNameValue(it.key, it.value) },
            )
        }
        if (requests.isNotEmpty()) repository.postEvents(requests)
    }

    /** The offer each placement (by plugin id) showed last, so that it shows again there. */
    internal val savedOffers = ConcurrentHashMap<String, Int>()

    /** A placement ready to draw: its layout, its breakpoints' widths, its offers' layouts and copy. */
    internal class PlacementLayout(
        val layout: LayoutSchemaUiModel,
        val breakpoints: List<Float>,
        val offers: List<LayoutSchemaUiModel?>,
        val copies: List<Map<String, String>>,
    )

    private const val SDK_VERSION = "4.11.0"
    private const val LAYOUT_SCHEMA_VERSION = "2"

    /** Why a placement went away. */
    enum class UnloadReasons { FINISHED, INIT_FAILED, NO_OFFERS, NO_WIDGET, UNKNOWN }

    /** An execute's callbacks: the placement loaded, went away, or a loading indicator should show or hide. */
    interface RoktCallback {
        fun onLoad()

        fun onUnload(reason: UnloadReasons)

        fun onShouldShowLoadingIndicator()

        fun onShouldHideLoadingIndicator()
    }

    /** The events a partner's [RoktEventCallback] hears. */
    enum class RoktEventType { FirstPositiveEngagement }

    /** Hears a placement's events, with the [RoktEventHandler] to answer them. */
    interface RoktEventCallback {
        fun onEvent(eventType: RoktEventType, roktEventHandler: RoktEventHandler)
    }

    /** Lets a partner send fulfillment attributes for an event, through the SDK's [listener]. */
    class RoktEventHandler(private val listener: RoktEventHandlerListener) {
        /** A handler whose attributes go to [fulfillmentAttributes] (the older SDK's handler, RoktEventCallbackAdapter). */
        constructor(fulfillmentAttributes: FulfillmentAttributes) : this(
            object : RoktEventHandlerListener {
                override fun roktHasOfferForLastLoad() = true

                override fun roktSendAttributes(attributes: Map<String, String>): Boolean {
                    fulfillmentAttributes.sendAttributes(attributes)
                    return true
                }
            },
        )

        fun setFulfillmentAttributes(attributes: Map<String, String>) {
            listener.roktSendAttributes(attributes)
        }
    }

    fun setLoggingEnabled(enable: Boolean) {
        isLoggingEnabled = enable
    }

    /** The events of each view name; the last one is kept for a listener that comes later. */
    private val eventFlows = ConcurrentHashMap<String, MutableSharedFlow<RoktEvent>>()

    private fun flowOf(viewName: String): MutableSharedFlow<RoktEvent> =
        eventFlows.getOrPut(viewName) { MutableSharedFlow(replay = 1, extraBufferCapacity = 16) }

    /** The events of the layout shown under [viewName]. */
    fun events(viewName: String): Flow<RoktEvent> = flowOf(viewName).asSharedFlow()

    /** Hands an event of the layout shown under [viewName] to its listeners. */
    internal fun emitEvent(viewName: String, event: RoktEvent) {
        flowOf(viewName).tryEmit(event)
    }
}
