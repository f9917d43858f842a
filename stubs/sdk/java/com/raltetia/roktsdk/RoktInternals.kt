package com.raltetia.roktsdk

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import androidx.lifecycle.Lifecycle
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import com.raltetia.data.api.RoktLayoutRepository
import com.raltetia.roktsdk.di.application.ApplicationComponent
import kotlinx.parcelize.Parcelize
import androidx.lifecycle.LifecycleEventObserver
import com.raltetia.common.api.FontFamilyStore
import com.raltetia.core.model.diagnostic.DiagnosticErrorTypeModel
import com.raltetia.core.models.InitState
import com.raltetia.core.models.RoktSdkConfig
import com.raltetia.core.utilities.AssetUtil
import com.raltetia.core.utilities.PreferenceUtil
import com.raltetia.core.utilities.TimeProvider
import com.raltetia.data.api.RoktDiagnosticRepository
import com.raltetia.data.api.RoktFontRepository
import com.raltetia.data.api.RoktInitRepository
import com.raltetia.core.models.ColorMode
import com.raltetia.core.models.PartnerAppConfigMode
import com.raltetia.core.models.PartnerCacheConfig
import com.raltetia.core.models.PluginViewState
import com.raltetia.roktsdk.ui.LayoutCloseHandler
import com.raltetia.roktux.RoktViewState
import com.raltetia.roktux.event.RoktPlatformEvent
import com.raltetia.roktux.event.RoktUxEvent
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow

/*
 * Stand-ins for the ads SDK's internals that its view model (RoktViewModel) uses and no file
 * declares (no registry serves the SDK). Only the members their callers use.
 */

/** What the SDK's view model hears and says: events from the screen, the placement to draw, effects for the screen. */
object RoktSdkContract {
    sealed class Event {
        data object ComposableInitialLoad : Event()

        data object XmlInitialLoad : Event()

        data class PlatformEventSelected(val events: List<RoktPlatformEvent>) : Event()

        data class UxEventSelected(val event: RoktUxEvent) : Event()

        data class ViewStateChanged(val viewState: RoktViewState) : Event()
    }

    /** The placement's answer as JSON ([experienceResponse]) and its saved state. */
    data class SdkViewState(val experienceResponse: String, val viewState: RoktViewState?)

    sealed class Effect {
        data object CloseLayout : Effect()

        data class OpenUrlExternal(val openLink: RoktUxEvent.OpenUrl) : Effect()

        data class OpenUrlInternal(val openLink: RoktUxEvent.OpenUrl) : Effect()

        /** Show the placement [pluginId] as a modal over [activity] (RoktModalActivity). */
        data class StartModalActivity(
            val activity: WeakReference<Activity>,
            val partnerDataInfo: PartnerDataInfo,
            val pluginId: String,
        ) : Effect()
    }
}

/**
 * Who shows a layout: the execute, the view's name, the page's attributes and the partner's settings;
 * a modal placement's screen gets it with its start ([isFullScreen]: a full screen, else a sheet
 * drawn over the screen below, [isOverlay]).
 */
@Parcelize
data class PartnerDataInfo(
    val executeId: String,
    val viewName: String,
    val attributes: Map<String, String> = emptyMap(),
    val partnerAppConfigMode: PartnerAppConfigMode? = null,
    val partnerCacheConfig: PartnerCacheConfig? = null,
    val isFullScreen: Boolean = false,
) : Parcelable {
    val isOverlay: Boolean
        get() = !isFullScreen
}

/** Hears the public events of the layouts shown under a view name. */
fun interface RoktEventListener {
    fun onEvent(event: RoktEvent)
}

/** Takes the attributes a partner sends when the customer engages with an offer. */
fun interface FulfillmentAttributes {
    fun sendAttributes(attributes: Map<String, String>)
}

/** What a [Rokt.RoktEventHandler] asks the SDK. */
interface RoktEventHandlerListener {
    fun roktHasOfferForLastLoad(): Boolean

    fun roktSendAttributes(attributes: Map<String, String>): Boolean
}

/** One execute's state: its callback (held weakly), its event callback and when its request started and ended. */
class ExecuteStateBag(
    val callback: WeakReference<Rokt.RoktCallback>?,
    val roktEventCallback: Rokt.RoktEventCallback?,
) {
    @Volatile
    var eventStartTimestamp: Long? = System.currentTimeMillis()

    @Volatile
    var eventEndTimeStamp: Long? = null
}

/**
 * The SDK's state across its layouts: each execute's state bag, the listeners of each view name
 * (starting with [roktEventListenerMap]), the lifecycle of each view's execute and the layouts the
 * partner can close.
 */
class ApplicationStateRepository(roktEventListenerMap: Map<String, RoktEventListener>) {
    private val stateBags = ConcurrentHashMap<String, ExecuteStateBag>()
    private val listeners = ConcurrentHashMap<String, MutableList<RoktEventListener>>()
    private val lifecycles = ConcurrentHashMap<String, MutableStateFlow<Lifecycle.Event?>>()
    private val closables = CopyOnWriteArrayList<LayoutCloseHandler>()

    /** The activity in front, while there is one. */
    @Volatile
    var currentActivity: WeakReference<Activity> = WeakReference(null)

    init {
        roktEventListenerMap.forEach { (viewName, listener) -> addEventListener(viewName, listener) }
    }

    fun addExecuteStateBag(executeId: String, stateBag: ExecuteStateBag) {
        stateBags[executeId] = stateBag
    }

    /** The execute [executeId] of the view [viewName] starts, with its [callback] and [roktEventCallback]. */
    fun addExecuteStateBag(
        executeId: String,
        viewName: String,
        attributes: Map<String, String>?,
        callback: WeakReference<Rokt.RoktCallback>?,
        placeholders: Map<String, WeakReference<View>>?,
        roktEventCallback: Rokt.RoktEventCallback?,
    ) = addExecuteStateBag(executeId, ExecuteStateBag(callback, roktEventCallback))

    fun getExecuteStateBag(executeId: String): ExecuteStateBag? = stateBags[executeId]

    fun addEventListener(viewName: String, listener: RoktEventListener) {
        listeners.getOrPut(viewName) { CopyOnWriteArrayList() }.add(listener)
    }

    fun removeEventListener(viewName: String, listener: RoktEventListener) {
        listeners[viewName]?.remove(listener)
    }

    fun getAllEventListener(viewName: String): List<RoktEventListener> = listeners[viewName].orEmpty().toList()

    fun getTempExecuteLifecycle(viewName: String): MutableStateFlow<Lifecycle.Event?> =
        lifecycles.getOrPut(viewName) { MutableStateFlow(null) }

    fun addClosableReference(layout: LayoutCloseHandler) {
        closables.addIfAbsent(layout)
    }

    fun removeClosableReference(layout: LayoutCloseHandler) {
        closables.remove(layout)
    }
}

/** The SDK's implementation as its own screens read it. */
internal class RoktImplementation {
    val isSdkInitialised: Boolean
        get() = Rokt.appComponent != null

    val appComponent: ApplicationComponent
        get() = checkNotNull(Rokt.appComponent) { "Rokt.init has not run" }

    /** Whether the execute [executeId] started and the server's answer to it is kept. */
    fun isExecuteSuccess(executeId: String): Boolean = Rokt.appComponent?.let {
        it.get<ApplicationStateRepository>().getExecuteStateBag(executeId) != null &&
            it.get<RoktLayoutRepository>().savedExperience != null
    } ?: false
}

/** The colour mode a layout asks the server for: the partner's, else the device's. */
class DeviceConfigurationProvider(private val applicationStateRepository: ApplicationStateRepository) {
    fun getColorMode(override: ColorMode?): String = when (override) {
        ColorMode.DARK -> DARK
        ColorMode.LIGHT -> LIGHT
        else -> {
            val night = Resources.getSystem().configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
            if (night == Configuration.UI_MODE_NIGHT_YES) DARK else LIGHT
        }
    }

    private companion object {
        const val DARK = "dark"
        const val LIGHT = "light"
    }
}

/** Keeps the [lifecycle]'s latest event for the execute's view ([executeLifecycleState]) while its view model lives. */
class ExecuteLifeCycleObserver(
    private val context: Context,
    private val applicationStateRepository: ApplicationStateRepository,
    private val partnerDataInfo: PartnerDataInfo,
    private val lifecycle: Lifecycle,
    private val executeLifecycleState: MutableStateFlow<Lifecycle.Event?>,
) {
    private val observer = LifecycleEventObserver { _, event -> executeLifecycleState.value = event }

    fun observe() {
        lifecycle.addObserver(observer)
    }
}

/** A layout's event as the partner hears it. */
internal fun toEvent(event: RoktUxEvent): RoktEvent = when (event) {
    is RoktUxEvent.LayoutInteractive -> RoktEvent.PlacementInteractive(event.layoutId)
    is RoktUxEvent.PositiveEngagement -> RoktEvent.PositiveEngagement(event.layoutId)
    is RoktUxEvent.OpenUrl -> RoktEvent.OpenUrl(event.layoutId, event.url)
    is RoktUxEvent.LayoutClosed -> RoktEvent.PlacementClosed(event.layoutId)
    is RoktUxEvent.LayoutCompleted -> RoktEvent.PlacementCompleted(event.layoutId)
    is RoktUxEvent.LayoutFailure -> RoktEvent.PlacementFailure(event.layoutId)
}

/** A placement's saved state as its layout keeps it, and back. */
internal fun PluginViewState.toRoktViewState(): RoktViewState = RoktViewState(pluginId, offerCustomStates)

internal fun RoktViewState.toPluginViewState(): PluginViewState = PluginViewState(pluginId, offerCustomStates)

/** Keeps the activity in front in the SDK's state ([ApplicationStateRepository.currentActivity]). */
class ActivityLifeCycleObserver(private val applicationRepository: ApplicationStateRepository) : Application.ActivityLifecycleCallbacks {
    override fun onActivityResumed(activity: Activity) {
        applicationRepository.currentActivity = WeakReference(activity)
    }

    override fun onActivityPaused(activity: Activity) {
        if (applicationRepository.currentActivity.get() === activity) applicationRepository.currentActivity = WeakReference(null)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit

    override fun onActivityStarted(activity: Activity) = Unit

    override fun onActivityStopped(activity: Activity) = Unit

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

    override fun onActivityDestroyed(activity: Activity) = Unit
}

/**
 * The SDK's fonts: what it needs to fetch the partner's fonts and keep them for its layouts. The
 * server's settings name no fonts here, so nothing asks it for one.
 */
internal class FontManager(
    private val ioDispatcher: CoroutineDispatcher,
    private val preferenceUtil: PreferenceUtil,
    private val assetUtil: AssetUtil,
    private val timeProvider: TimeProvider,
    private val roktSdkConfig: RoktSdkConfig,
    private val roktFontRepository: RoktFontRepository,
    private val fontFamilyStore: FontFamilyStore,
    private val roktDiagnosticRepository: RoktDiagnosticRepository,
)

/**
 * The SDK's start: asks the server for its settings (v1/init, through [roktInitRepository]) and keeps
 * them in [roktSdkConfig], which is then initialised; an error goes to the diagnostics and leaves
 * the SDK not initialised.
 */
internal class InitRequestHandler(
    private val roktInitRepository: RoktInitRepository,
    private val roktDiagnosticRepository: RoktDiagnosticRepository,
    private val fontManager: FontManager,
    private val roktSdkConfig: RoktSdkConfig,
) {
    suspend fun handleInit() {
        try {
            roktInitRepository.init().collect { settings ->
                roktSdkConfig.featureFlags = settings.featureFlags
                roktSdkConfig.clientSessionTimeoutMilliseconds = settings.clientSessionTimeoutMilliseconds
                roktSdkConfig.initState = InitState.INITIALZED
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            roktDiagnosticRepository.postDiagnostics(DiagnosticErrorTypeModel.ERROR, e.stackTraceToString())
        }
    }
}
