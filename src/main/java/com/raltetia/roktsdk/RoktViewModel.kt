/*
 * Runs one placement from loading to unload. A ComposableInitialLoad fetches the experience and
 * records timings and load signals, while an XmlInitialLoad reads the cached view state and the
 * repository's saved experience. Both paths reach handleSavedExperience, which picks the plugin
 * matching pluginId, records instance-guid tokens, encodes the experience to JSON and publishes it
 * as success state. A full-screen or bottom-sheet preset on the fetch path starts the modal effect
 * instead. Later UX and platform events become effects, execute-callback calls, listener
 * notifications and posted events, and they read the layoutModel, plugin and tokenMap set during
 * loading.
 */
package com.raltetia.roktsdk

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import com.raltetia.core.model.diagnostic.DiagnosticErrorTypeModel
import com.raltetia.core.model.diagnostic.SeverityModel
import com.raltetia.core.model.event.EventNameValueModel
import com.raltetia.core.model.event.EventTypeModel
import com.raltetia.core.models.InitState
import com.raltetia.core.models.PluginViewState
import com.raltetia.core.models.RoktSdkConfig
import com.raltetia.core.ui.BaseViewModel
import com.raltetia.data.api.RoktDiagnosticRepository
import com.raltetia.data.api.RoktEventRepository
import com.raltetia.data.api.RoktLayoutRepository
import com.raltetia.data.api.RoktTimingsRepository
import com.raltetia.data.impl.repository.RealTimeEventStore
import com.raltetia.modelmapper.uimodel.OpenLinks
import com.raltetia.network.model.LayoutDisplayPreset
import com.raltetia.network.model.NetworkPluginV2
import com.raltetia.network.model.PartnerExperienceResponse
import com.raltetia.roktsdk.Rokt.UnloadReasons
import com.raltetia.roktsdk.Rokt.UnloadReasons.FINISHED
import com.raltetia.roktsdk.Rokt.UnloadReasons.INIT_FAILED
import com.raltetia.roktsdk.Rokt.UnloadReasons.NO_OFFERS
import com.raltetia.roktsdk.Rokt.UnloadReasons.NO_WIDGET
import com.raltetia.roktsdk.Rokt.UnloadReasons.UNKNOWN
import com.raltetia.roktsdk.ui.LayoutCloseHandler
import com.raltetia.roktux.event.RoktPlatformEvent
import com.raltetia.roktux.event.RoktUxEvent
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonNamingStrategy
import kotlinx.serialization.serializer

/**
 * The ViewModel behind a placement view. The suspend loading steps switch to ioDispatcher, and
 * roktEventCallback is optional, so first-engagement notices to it are skipped when it is null.
 */
internal class RoktViewModel(
    private val roktLayoutRepository: RoktLayoutRepository,
    private val eventRepository: RoktEventRepository,
    private val roktDiagnosticRepository: RoktDiagnosticRepository,
    private val timingsRepository: RoktTimingsRepository,
    private val roktSdkConfig: RoktSdkConfig,
    private val deviceConfigurationProvider: DeviceConfigurationProvider,
    internal val applicationStateRepository: ApplicationStateRepository,
    internal val partnerInfo: PartnerDataInfo,
    private val pluginId: String,
    private val realTimeEventStore: RealTimeEventStore,
    private val roktEventCallback: Rokt.RoktEventCallback? = null,
    private val executeLifeCycleObserver: ExecuteLifeCycleObserver,
    private val ioDispatcher: CoroutineDispatcher,
) : BaseViewModel<RoktSdkContract.Event, RoktSdkContract.SdkViewState, RoktSdkContract.Effect>(),
    LayoutCloseHandler {
    /**
     * Assigned only in handleSavedExperience. Once it is set, loadLayoutExperience returns early,
     * so a repeated ComposableInitialLoad does not fetch again. sendAttributes checks it before
     * use; sendDismissEvent does not.
     */
    private lateinit var layoutModel: PartnerExperienceResponse
    /**
     * The entry of experience.plugins whose plugin id equals pluginId. handleUxEvent reads its
     * display preset, so UX events need handleSavedExperience to have run first.
     */
    private lateinit var plugin: NetworkPluginV2
    /**
     * Only getSavedExperience assigns this, so on the ComposableInitialLoad path it stays null and
     * the success state carries no restored view state.
     */
    private var pluginViewState: PluginViewState? = null
    /**
     * The JSON sent to the view in the success state, holding only the selected plugin when the
     * response had several.
     */
    private var experienceResponse: String = ""

    /**
     * After each flag is first set it stays true, so later calls skip the guarded work: the load
     * callback, timing post, first positive engagement and unload.
     */
    private val isLoadEventSent = AtomicBoolean(false)
    private val isTimingsEventSent = AtomicBoolean(false)
    private val didSendFirstPositiveEvent = AtomicBoolean(false)
    private val isUnloadSent = AtomicBoolean(false)

    /**
     * Maps instance guids to tokens for handlePlatformEvents. A later entry with the same guid
     * overwrites an earlier one, and a guid that is not in the map is posted with an empty token.
     */
    private val tokenMap = mutableMapOf<String, String>()
    private val sentDiagnosticsMessages = mutableSetOf<String>()
    /**
     * Writes property names in snake_case and uses "block_type" to tell polymorphic subtypes
     * apart. handleSavedExperience uses it to encode the filtered experience.
     */
    private val json: Json = Json {
        namingStrategy = JsonNamingStrategy.SnakeCase
        classDiscriminator = "block_type"
        prettyPrint = true
    }

    /**
     * Handed to roktEventCallback together with the first positive engagement, so the receiver can
     * send attributes back through sendAttributes.
     */
    private val roktEventHandler =
        Rokt.RoktEventHandler(
            object : RoktEventHandlerListener {
                // Always reports an offer for the last load.
                override fun roktHasOfferForLastLoad(): Boolean {
                    return true
                }

                // Forwards the attributes to the event repository.
                override fun roktSendAttributes(attributes: Map<String, String>): Boolean {
                    // Returns true at once, although the post runs later in a coroutine and is
                    // dropped if layoutModel is not yet set.
                    sendAttributes(attributes)
                    return true
                }
            },
        )

    init {
        // The observer starts as soon as the ViewModel is built, before any event is handled.
        executeLifeCycleObserver.observe()
    }

    /**
     * A partner-triggered close. Both steps run in one coroutine, so the dismissal is posted
     * before the CloseLayout effect. sendDismissEvent needs layoutModel and plugin to be set.
     */
    override fun closeLayout() {
        safeLaunch {
            sendDismissEvent(PARTNER_TRIGGERED)
            setEffect { RoktSdkContract.Effect.CloseLayout }
        }
    }

    private fun getEventsCallback(): Rokt.RoktCallback? {
        // Looked up by executeId. The result is null when there is no state bag or no callback.
        val executeStateBag =
            applicationStateRepository.getExecuteStateBag(partnerInfo.executeId)
        return executeStateBag?.callback?.get()
    }

    private fun getRoktEventListeners(): List<RoktEventListener> {
        // Listeners are registered per view name, so every placement on the same view receives
        // these events.
        return applicationStateRepository.getAllEventListener(partnerInfo.viewName)
    }

    /**
     * Marks the end of the request and selection steps. On failure the response is null, so the
     * session, page and page-instance attributes are passed as null.
     */
    private fun captureEventTimeStamps(experienceResponse: PartnerExperienceResponse?) {
        timingsRepository.setExperiencesRequestEndTime()
        timingsRepository.setSelectionEndTime()
        timingsRepository.setSessionAttributes(
            sessionId = experienceResponse?.sessionId,
            pageId = experienceResponse?.pageContext?.pageId,
            pageInstanceGuid = experienceResponse?.pageContext?.pageInstanceGuid,
        )
    }

    /**
     * The XML load path. Nothing happens when the repository has no saved experience. Only the
     * "layouts" header leads to rendering; any other header reports NO_OFFERS and a
     * PlacementFailure directly, without going through sendUnload.
     */
    private fun getSavedExperience() {
        safeLaunch {
            pluginViewState =
                roktLayoutRepository.getCachedViewState(
                    partnerInfo.viewName,
                    partnerInfo.attributes,
                    partnerInfo.partnerCacheConfig,
                    pluginId,
                )
            roktLayoutRepository.savedExperience?.let { experience ->
                when (experience.experienceTypeHeader) {
                    "layouts" -> safeLaunch { handleSavedExperience(experience) }
                    else -> {
                        getEventsCallback()?.onUnload(NO_OFFERS)
                        getRoktEventListeners().forEach {
                            it.onEvent(RoktEvent.PlacementFailure())
                        }
                    }
                }
            }
        }
    }

    /**
     * Internal and external links become view effects. For Passthrough no effect is set: listeners
     * receive the event and onClose is called right away with the event id.
     */
    private fun handleOpenUrlEvent(event: RoktUxEvent.OpenUrl) {
        when (event.type) {
            OpenLinks.Internally -> setEffect {
                RoktSdkContract.Effect.OpenUrlInternal(
                    event,
                )
            }

            OpenLinks.Externally -> setEffect {
                RoktSdkContract.Effect.OpenUrlExternal(
                    event,
                )
            }

            OpenLinks.Passthrough -> {
                getRoktEventListeners().forEach { it.onEvent(toEvent(event)) }
                event.onClose.invoke(event.id)
            }
        }
    }

    private fun handlePlatformEvents(events: List<RoktPlatformEvent>) {
        safeLaunch {
            events.forEach { platformEvent ->
                eventRepository.postEvent(
                    event = EventTypeModel.valueOf(platformEvent.eventType.name),
                    sessionId = platformEvent.sessionId,
                    parentGuid = platformEvent.parentGuid,
                    token = tokenMap[platformEvent.parentGuid].orEmpty(),
                    pageInstanceGuid = platformEvent.pageInstanceGuid,
                )
            }
        }
    }

    /**
     * Each listener receives a FirstPositiveEngagement carrying pluginId and an attributes sink
     * that routes to sendAttributes.
     */
    private fun handlePositiveEngagement() {
        if (!didSendFirstPositiveEvent.get()) {
            roktEventCallback?.onEvent(
                Rokt.RoktEventType.FirstPositiveEngagement,
                roktEventHandler,
            )
            getRoktEventListeners().forEach {
                it.onEvent(
                    RoktEvent.FirstPositiveEngagement(
                        pluginId,
                        object : FulfillmentAttributes {
                            override fun sendAttributes(attributes: Map<String, String>) {
                                this@RoktViewModel.sendAttributes(attributes)
                            }
                        },
                    ),
                )
            }
            // The flag is set only after every notification has been made, so a second call during
            // the notifications would see it still false.
            didSendFirstPositiveEvent.set(true)
        }
    }

    /**
     * Hides the loading indicator before unloading. sendUnload's default event sends a
     * PlacementFailure to listeners.
     */
    private fun handleResponseFailure(unloadReasons: UnloadReasons) {
        getEventsCallback()?.onShouldHideLoadingIndicator()
        getRoktEventListeners().forEach {
            it.onEvent(RoktEvent.HideLoadingIndicator)
        }
        sendUnload(unloadReasons)
    }

    private suspend fun handleSavedExperience(experience: PartnerExperienceResponse) {
        withContext(ioDispatcher) {
            layoutModel = experience
            val plugins = experience.plugins
            if (!plugins.isNullOrEmpty()) {
                // first() throws NoSuchElementException when no plugin id equals pluginId, so only
                // a matching plugin gets past this line.
                val selectedPlugin = plugins.first { it.plugin.id == pluginId }
                plugin = selectedPlugin.plugin
                // Tokens are collected at the plugin, slot, creative and response-option levels. A
                // slot without an offer or creative adds only its own guid.
                tokenMap[plugin.config.instanceGuid] = plugin.config.token

                for (slot in plugin.config.slots) {
                    tokenMap[slot.instanceGuid] = slot.token
                    slot.offer?.creative?.let {
                        tokenMap[it.instanceGuid] = it.token
                    }
                    slot.offer?.creative?.responseOptions?.forEach { responseOption ->
                        tokenMap[responseOption.instanceGuid] = responseOption.token
                    }
                }

                // A plugin with no display preset is treated as a failure with reason UNKNOWN, and
                // no state is published.
                if (plugin.config.displayPreset == null) {
                    handleResponseFailure(UNKNOWN)
                } else {
                    // Filtering happens only when there is more than one plugin. For example,
                    // plugins [A, B] with pluginId B give a copy holding only [B]. A single plugin
                    // has already matched in first(), so the experience is used as it is.
                    val filteredPlugins = if ((experience.plugins?.size ?: 0) > 1) {
                        experience.copy(plugins = experience.plugins?.filter { it.plugin.id == pluginId })
                    } else {
                        experience
                    }

                    experienceResponse =
                        json.encodeToString(
                            json.serializersModule.serializer(),
                            filteredPlugins,
                        )
                    setSuccessState(
                        RoktSdkContract.SdkViewState(
                            experienceResponse,
                            pluginViewState?.toRoktViewState(),
                        ),
                    )
                }
            } else {
                // A missing or empty plugin list reports NO_WIDGET directly, without going through
                // sendUnload, so isUnloadSent stays false.
                getEventsCallback()?.onUnload(NO_WIDGET)
                getRoktEventListeners().forEach {
                    it.onEvent(RoktEvent.PlacementFailure())
                }
            }
        }
    }

    /**
     * Called for a successful fetch. A cached response reports the cache hit and restores recorded
     * events instead of sending the load signals again.
     */
    private suspend fun handleSuccessResponse(experience: PartnerExperienceResponse) {
        withContext(ioDispatcher) {
            captureEventTimeStamps(experience)
            if (experience.fromCache) {
                reportCacheHit()
                restoreEvents()
            } else {
                sendLoadEvents(experience)
            }
            // A full-screen or bottom-sheet placement shows in its own screen (RoktModalActivity).
            val modal = experience.plugins?.firstOrNull {
                it.plugin.config.displayPreset in listOf(LayoutDisplayPreset.FullScreen, LayoutDisplayPreset.BottomSheet)
            }
            // When a modal plugin is present, this ViewModel does not call handleSavedExperience;
            // it only emits the effect carrying itself and that plugin.
            if (modal == null) handleSavedExperience(experience) else setEffect(StartModalActivityEffect(this@RoktViewModel, modal))
        }
    }

    private fun handleUxEvent(event: RoktUxEvent) {
        when (event) {
            is RoktUxEvent.LayoutInteractive -> {
                // Only the first interactive event triggers onLoad and the timing post. Listeners
                // are notified every time.
                if (!isLoadEventSent.get()) {
                    isLoadEventSent.set(true)
                    getEventsCallback()?.onLoad()
                    sendTimingEvent()
                }

                getRoktEventListeners().forEach {
                    it.onEvent(toEvent(event))
                }

                // Full-screen and bottom-sheet layouts are registered as closable, so closeLayout
                // can be reached through applicationStateRepository. They are removed again when
                // the layout ends.
                if (listOf(
                        LayoutDisplayPreset.FullScreen,
                        LayoutDisplayPreset.BottomSheet,
                    ).contains(plugin.config.displayPreset)
                ) {
                    applicationStateRepository.addClosableReference(this@RoktViewModel)
                }
            }

            is RoktUxEvent.OpenUrl -> handleOpenUrlEvent(event)

            is RoktUxEvent.PositiveEngagement -> {
                handlePositiveEngagement()
                getRoktEventListeners().forEach {
                    it.onEvent(toEvent(event))
                }
            }

            is RoktUxEvent.LayoutCompleted,
            is RoktUxEvent.LayoutClosed,
            is RoktUxEvent.LayoutFailure,
            -> {
                // Completed, closed and failed layouts all close the view first.
                setEffect { RoktSdkContract.Effect.CloseLayout }

                // Closed and completed count as FINISHED, and a failure counts as UNKNOWN. The
                // event argument is null, so sendUnload adds no PlacementFailure; listeners get
                // the translated event just below instead.
                if (event is RoktUxEvent.LayoutClosed || event is RoktUxEvent.LayoutCompleted) {
                    sendUnload(FINISHED, null)
                } else {
                    sendUnload(UNKNOWN, null)
                }

                getRoktEventListeners().forEach {
                    it.onEvent(toEvent(event))
                }

                if (listOf(
                        LayoutDisplayPreset.FullScreen,
                        LayoutDisplayPreset.BottomSheet,
                    ).contains(plugin.config.displayPreset)
                ) {
                    applicationStateRepository.removeClosableReference(this@RoktViewModel)
                }
            }

            else -> {
                getRoktEventListeners().forEach { it.onEvent(toEvent(event)) }
            }
        }
    }

    /**
     * The fetch path. When init has not finished, it reports INIT_FAILED through sendUnload.
     */
    private suspend fun loadLayoutExperience() {
        if (roktSdkConfig.initState != InitState.INITIALZED) {
            handleResponseFailure(INIT_FAILED)
            return
        }
        if (::layoutModel.isInitialized) return
        if (::layoutModel.isInitialized) return

        // The loading indicator is shown before the fetch starts and is hidden only on the failure
        // path through handleResponseFailure.
        getEventsCallback()?.onShouldShowLoadingIndicator()
        getRoktEventListeners().forEach {
            it.onEvent(RoktEvent.ShowLoadingIndicator)
        }

        safeLaunch {
            // An app-level color mode, when present, is passed to the device provider as an
            // override.
            val overrideColorMode = partnerInfo.partnerAppConfigMode?.colorMode

            val experiences =
                roktLayoutRepository.getExperience(
                    partnerInfo.viewName,
                    partnerInfo.attributes,
                    partnerInfo.partnerCacheConfig,
                    deviceConfigurationProvider.getColorMode(overrideColorMode),
                )
            // The fetched result goes to call, with handleSuccessResponse for success and the
            // lambda below for failure. The failure lambda still records end timestamps, passing
            // null session data.
            call(
                experiences,
                ::handleSuccessResponse,
                {
                    captureEventTimeStamps(null)
                    handleResponseFailure(UNKNOWN)
                },
            )
        }
    }

    /**
     * Posted as an INFO diagnostic. A failure here is caught by safeLaunchWithCatch rather than
     * the plain safeLaunch.
     */
    private fun reportCacheHit() {
        safeLaunchWithCatch {
            val message = "Cache hit for view - ${partnerInfo.viewName}"
            val cacheDurationInSeconds = partnerInfo.partnerCacheConfig?.cacheDurationInSeconds
            // When the cache config has an empty cacheAttributes map, the keys of the partner
            // attributes are used instead. For example, attributes {"country" to "x"} give
            // "[country]". With no cache config the value is null and is written as "null".
            val cacheAttributeKeys =
                partnerInfo.partnerCacheConfig
                    ?.cacheAttributes
                    ?.ifEmpty { partnerInfo.attributes }
                    ?.keys

            roktDiagnosticRepository.postDiagnostics(
                message = DiagnosticErrorTypeModel.CACHE_HIT,
                callStack = message,
                severity = SeverityModel.INFO,
                additionalInfo =
                    hashMapOf(
                        "cacheDuration" to cacheDurationInSeconds.toString(),
                        "cacheAttributeKeys" to cacheAttributeKeys.toString(),
                    ),
            )
        }
    }

    private fun restoreEvents() {
        safeLaunch {
            // The state is keyed by view name, attributes and cache config. Sent event hashes are
            // copied into a mutable set for the event repository, and the event registry goes to
            // the real-time store.
            roktLayoutRepository
                .getExperiencesViewState(
                    partnerInfo.viewName,
                    partnerInfo.attributes,
                    partnerInfo.partnerCacheConfig,
                )?.let { experiencesViewState ->
                    eventRepository.updateSentEventHashes(experiencesViewState.sentEventHashes.toMutableSet())
                    realTimeEventStore.loadFromCache(experiencesViewState.eventRegistry)
                }
        }
    }

    /**
     * Each map entry becomes one name/value pair. The session id is used both as the session and
     * as the parent guid.
     */
    private fun sendAttributes(attributes: Map<String, String>) {
        safeLaunch {
            if (::layoutModel.isInitialized) {
                val eventNameValueModelList =
                    attributes.map { (key, value) ->
                        EventNameValueModel(
                            name = key,
                            value = value,
                        )
                    }
                eventRepository.postEvent(
                    event = EventTypeModel.CaptureAttributes,
                    sessionId = layoutModel.sessionId,
                    parentGuid = layoutModel.sessionId,
                    token = layoutModel.token,
                    pageInstanceGuid = layoutModel.pageContext.pageInstanceGuid,
                    attributes = eventNameValueModelList,
                )
            }
        }
    }

    /**
     * The reason is sent as "initiator" metadata. The event's parent and token come from the
     * selected plugin's config.
     */
    private suspend fun sendDismissEvent(dismissReason: String) {
        val eventNameValueModel =
            EventNameValueModel(
                name = KEY_INITIATOR,
                value = dismissReason,
            )

        eventRepository.postEvent(
            event = EventTypeModel.SignalDismissal,
            sessionId = layoutModel.sessionId,
            parentGuid = plugin.config.instanceGuid,
            token = plugin.config.token,
            extraMetadata = listOf(eventNameValueModel),
        )
    }

    /**
     * The parameter is the response being loaded and shadows the field, so this works before
     * layoutModel is assigned.
     */
    private fun sendLoadEvents(layoutModel: PartnerExperienceResponse) {
        safeLaunchWithCatch {
            // Both timestamps come from the execute state bag and are null when the bag is
            // missing. Initialize and load-start share the start time, and load-complete uses the
            // end time.
            val eventStartTimeStamp =
                applicationStateRepository
                    .getExecuteStateBag(partnerInfo.executeId)
                    ?.eventStartTimestamp
            val eventEndTimeStamp =
                applicationStateRepository
                    .getExecuteStateBag(partnerInfo.executeId)
                    ?.eventEndTimeStamp

            eventRepository.postEvent(
                event = EventTypeModel.SignalInitialize,
                sessionId = layoutModel.sessionId,
                parentGuid = layoutModel.pageContext.pageInstanceGuid,
                token = layoutModel.pageContext.token,
                timeStamp = eventStartTimeStamp,
            )

            eventRepository.postEvent(
                event = EventTypeModel.SignalLoadStart,
                sessionId = layoutModel.sessionId,
                parentGuid = layoutModel.pageContext.pageInstanceGuid,
                token = layoutModel.pageContext.token,
                timeStamp = eventStartTimeStamp,
            )

            eventRepository.postEvent(
                event = EventTypeModel.SignalLoadComplete,
                sessionId = layoutModel.sessionId,
                parentGuid = layoutModel.pageContext.pageInstanceGuid,
                token = layoutModel.pageContext.token,
                timeStamp = eventEndTimeStamp,
            )
        }
    }

    /**
     * The flag is set only when the timing is actually posted. It is called only from the first
     * LayoutInteractive, so a cached or not-yet-selected load never posts timings.
     */
    private fun sendTimingEvent() {
        if (!isTimingsEventSent.get()) {
            if (::plugin.isInitialized && ::layoutModel.isInitialized && !layoutModel.fromCache) {
                isTimingsEventSent.set(true)
                timingsRepository.setPlacementInteractiveTime()
                timingsRepository.setPluginAttributes(plugin.id, plugin.name)

                safeLaunchWithCatch {
                    timingsRepository.postTimings()
                }
            }
        }
    }

    /**
     * The first call wins, whatever its reason. Passing null for event skips the listener notice
     * and leaves only the onUnload callback.
     */
    private fun sendUnload(
        unloadReasons: UnloadReasons,
        event: RoktEvent? = RoktEvent.PlacementFailure(),
    ) {
        if (!isUnloadSent.get()) {
            isUnloadSent.set(true)
            event?.let { layoutEvent ->
                getRoktEventListeners().forEach {
                    it.onEvent(layoutEvent)
                }
            }

            getEventsCallback()?.onUnload(unloadReasons)
        }
    }

    /**
     * Routes each contract event to its handler. The two initial-load events start the fetch path
     * and the XML path.
     */
    override suspend fun handleEvents(event: RoktSdkContract.Event) {
        when (event) {
            RoktSdkContract.Event.ComposableInitialLoad -> loadLayoutExperience()

            is RoktSdkContract.Event.PlatformEventSelected -> handlePlatformEvents(event.events)

            is RoktSdkContract.Event.UxEventSelected -> handleUxEvent(event.event)

            RoktSdkContract.Event.XmlInitialLoad -> getSavedExperience()
            is RoktSdkContract.Event.ViewStateChanged -> {
                // The view state is stored under the same view name, attributes and cache config
                // that getSavedExperience and restoreEvents read with.
                roktLayoutRepository.cacheViewState(
                    viewName = partnerInfo.viewName,
                    attributes = partnerInfo.attributes,
                    partnerCacheConfig = partnerInfo.partnerCacheConfig,
                    viewState = event.viewState.toPluginViewState(),
                )
            }
        }
    }

    /**
     * Holds every constructor dependency so the ViewModel provider can build the ViewModel with
     * them.
     */
    class RoktViewModelFactory(
        private val roktLayoutRepository: RoktLayoutRepository,
        private val eventRepository: RoktEventRepository,
        private val roktDiagnosticRepository: RoktDiagnosticRepository,
        private val timingsRepository: RoktTimingsRepository,
        private val roktSdkConfig: RoktSdkConfig,
        private val deviceConfigurationProvider: DeviceConfigurationProvider,
        private val applicationStateRepository: ApplicationStateRepository,
        private val partnerInfo: PartnerDataInfo,
        private val pluginId: String,
        private val realTimeEventStore: RealTimeEventStore,
        private val roktEventCallback: Rokt.RoktEventCallback?,
        private val executeLifeCycleObserver: ExecuteLifeCycleObserver,
        private val ioDispatcher: CoroutineDispatcher,
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST", "RestrictedApi")
        override fun <T : ViewModel> create(
            modelClass: Class<T>,
            extras: CreationExtras,
        ): T {
            // Only RoktViewModel or one of its supertypes is accepted. The unchecked cast relies
            // on this check.
            if (modelClass.isAssignableFrom(RoktViewModel::class.java)) {
                return RoktViewModel(
                    roktLayoutRepository = roktLayoutRepository,
                    eventRepository = eventRepository,
                    roktDiagnosticRepository = roktDiagnosticRepository,
                    timingsRepository = timingsRepository,
                    roktSdkConfig = roktSdkConfig,
                    deviceConfigurationProvider = deviceConfigurationProvider,
                    applicationStateRepository = applicationStateRepository,
                    partnerInfo = partnerInfo,
                    pluginId = pluginId,
                    realTimeEventStore = realTimeEventStore,
                    roktEventCallback = roktEventCallback,
                    executeLifeCycleObserver = executeLifeCycleObserver,
                    ioDispatcher = ioDispatcher,
                ) as T
            } else {
                throw IllegalArgumentException("Unknown ViewModel type")
            }
        }
    }

    companion object {
        private const val LOCATION_TARGET_ELEMENT_DOES_NOT_MATCH: String =
            "Plugin targetElementSelector does not match the location"

        /**
         * The metadata name for the dismissal reason posted by sendDismissEvent.
         */
        private const val KEY_INITIATOR: String = "initiator"
        private const val KEY_STACKTRACE: String = "stacktrace"
        /**
         * The dismissal reason closeLayout sends.
         */
        private const val PARTNER_TRIGGERED: String = "PARTNER_TRIGGERED"
    }
}
