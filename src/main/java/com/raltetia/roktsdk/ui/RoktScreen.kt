package com.raltetia.roktsdk.ui

import android.content.ActivityNotFoundException
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import com.raltetia.common.api.FontFamilyStore
import com.raltetia.core.compose.InternalUrlV2
import com.raltetia.core.compose.launcherForCustomTabActivityResult
import com.raltetia.core.composablescoped.WithComposableScopedViewModelStoreOwner
import com.raltetia.core.models.PartnerAppConfigMode
import com.raltetia.core.models.PartnerCacheConfig
import com.raltetia.core.ui.BaseViewState
import com.raltetia.core.utilities.getTimeStampedViewName
import com.raltetia.core.utilities.openUrl
import com.raltetia.roktsdk.ApplicationStateRepository
import com.raltetia.roktsdk.PartnerDataInfo
import com.raltetia.roktsdk.Rokt
import com.raltetia.roktsdk.Rokt.RoktCallback
import com.raltetia.roktsdk.Rokt.RoktEventHandler
import com.raltetia.roktsdk.Rokt.RoktEventType
import com.raltetia.roktsdk.Rokt.UnloadReasons
import com.raltetia.roktsdk.RoktEvent
import com.raltetia.roktsdk.RoktEventListener
import com.raltetia.roktsdk.RoktSdkContract
import com.raltetia.roktsdk.RoktViewModel
import com.raltetia.roktsdk.transformColorMode
import com.raltetia.roktsdk.di.RoktSdkComponent
import com.raltetia.roktsdk.ui.overlay.RoktModalActivity
import com.raltetia.roktux.RoktLayout
import com.raltetia.roktux.RoktUxConfig
import com.raltetia.roktux.ViewStateConfig
import java.lang.ref.WeakReference

/**
 * Displays experiences.
 *
 * @param modifier A modifier to apply to this layout node.
 * @param executeId The execute ID obtained from execute() API.
 * @param viewName Desired identifier that will be reported in events in this SDK instance session.
 * @param pluginId The identifier for a specific plugin ID.
 * @param attributes Optional attributes that can be used for different types of Personalization.
 * @param location The placeholder identifier you specify to identify when an experience becomes ready.
 * @param is2Step Should be set to true if using two step. This is a currently unsupported feature.
 * @param fulfillmentAttributes Optional fulfillment attributes that can be used for different types of fulfillment.
 * @param timeStampedViewName Additionally timestamped viewName that can be used to retrieve UX events.
 * @param partnerAppConfigMode Contains UX customizations for light and dark mode.
 * @param partnerCacheConfig Contains Cache configuration if you are providing external caching.
 * @param onLoad A RoktCallback function that is called whenever the UI is displayed in your app.
 * @param onShouldShowLoadingIndicator A RoktCallback function that is called when the UI is expected but not ready to be presented.
 * @param onShouldHideLoadingIndicator A RoktCallback function that is called whenever the UI is displayed in your app.
 * @param onUnload A RoktCallback function that is called whenever the UI is dismissed from your app.
 * @param onEvent A function that is invoked when an event is triggered from this layout.
 * @param onEventHandler A function that is invoked when any event is triggered from the SDK.
 */
@Suppress("LongMethod", "LongParameterList")
@Composable
fun RoktScreen(
    modifier: Modifier = Modifier,
    sdkTriggered: Boolean = true,
    viewName: String = "defaultView",
    executeId: String = "",
    pluginId: String? = null,
    attributes: Map<String, String>? = null,
    location: String? = null,
    is2Step: Boolean = false,
    fulfillmentAttributes: Map<String, String>? = null,
    timeStampedViewName: String? = null,
    partnerAppConfigMode: PartnerAppConfigMode? = null,
    partnerCacheConfig: PartnerCacheConfig? = null,
    onLoad: () -> Unit = {},
    onShouldShowLoadingIndicator: () -> Unit = {},
    onShouldHideLoadingIndicator: () -> Unit = {},
    onUnload: (
        reason: UnloadReasons,
    ) -> Unit = { _: UnloadReasons -> },
    onEventHandler: (eventType: RoktEventType) -> Unit = { },
    onEvent: (event: RoktEvent) -> Unit = { },
) {
    // Read once and remembered, so an instance first composed before the SDK is initialised stays
    // empty even if initialisation finishes later.
    if (!remember { Rokt.roktImplementation.isSdkInitialised }) return
    // These wrappers are remembered without keys, so they keep calling the lambdas from the first
    // composition. Lambdas passed in later recompositions are never invoked.
    val roktCallback = remember {
        object : RoktCallback {
            override fun onLoad() {
                onLoad()
            }

            override fun onUnload(reason: UnloadReasons) {
                onUnload(reason)
            }

            override fun onShouldShowLoadingIndicator() {
                onShouldShowLoadingIndicator()
            }

            override fun onShouldHideLoadingIndicator() {
                onShouldHideLoadingIndicator()
            }
        }
    }
    val listener = remember {
        object : RoktEventListener {
            override fun onEvent(event: RoktEvent) {
                onEvent(event)
            }
        }
    }
    val eventHandlerCallback = remember {
        object : Rokt.RoktEventCallback {
            override fun onEvent(
                eventType: RoktEventType,
                roktEventHandler: RoktEventHandler,
            ) {
                onEventHandler(eventType)
            }
        }
    }
    val closeLayout = remember { mutableStateOf(false) }

    // Keyed on the concatenated string, so changing executeId or pluginId rebuilds the component
    // and repeats the registration below. A null pluginId takes part as the text "null".
    val component = remember(executeId + pluginId) {
        // Callbacks are registered with the repository only on the composable path, where pluginId
        // is null. The repository gets a WeakReference, so the remembered object above is what
        // keeps roktCallback reachable while this composable stays composed.
        if (pluginId == null) {
            Rokt.roktImplementation.appComponent.get(ApplicationStateRepository::class.java).addExecuteStateBag(
                executeId,
                viewName,
                attributes,
                WeakReference(roktCallback),
                null,
                eventHandlerCallback,
            )
            // The listener is registered under the timeStampedViewName parameter, or under the
            // name computed from viewName when none is supplied.
            Rokt.roktImplementation.appComponent.get(ApplicationStateRepository::class.java)
                .addEventListener(timeStampedViewName ?: viewName.getTimeStampedViewName(), listener)
        }
        // A missing pluginId is passed on as an empty string.
        RoktSdkComponent(
            component = Rokt.roktImplementation.appComponent,
            executeId = pluginId ?: "",
            partnerDataInfo = PartnerDataInfo(
                executeId,
                viewName,
                attributes.orEmpty(),
                partnerAppConfigMode = partnerAppConfigMode,
                partnerCacheConfig = partnerCacheConfig,
            ),
        )
    }

    WithComposableScopedViewModelStoreOwner(pluginId) {
        // With no store owner, no view model is created and nothing is shown.
        if (LocalViewModelStoreOwner.current != null) {
            val viewModel: RoktViewModel = viewModel(
                factory = component.get(RoktViewModel.RoktViewModelFactory::class.java),
            )
            // The launcher is created during composition, before the effect collector below, so it
            // already exists when an OpenUrlInternal effect arrives.
            val customTabsLauncher = launcherForCustomTabActivityResult()

            if (sdkTriggered) {
                // Keyed on Unit, so the initial load is sent once each time this block enters the
                // composition. It is not sent again on recomposition, and not at all when
                // sdkTriggered is false.
                LaunchedEffect(Unit) {
                    viewModel.setEvent(
                        if (pluginId == null) {
                            RoktSdkContract.Event.ComposableInitialLoad
                        } else {
                            RoktSdkContract.Event.XmlInitialLoad
                        },
                    )
                }
            }
            // Side Effects
            val context = LocalContext.current
            // Effects are handled only while this effect is active. It is keyed on the flow
            // instance, so collection restarts only if that instance changes.
            LaunchedEffect(viewModel.effect) {
                viewModel.effect.collect { effect ->
                    when (effect) {
                        is RoktSdkContract.Effect.OpenUrlExternal -> {
                            context.openUrl(
                                url = effect.openLink.url,
                                errorCallback = { effect.openLink.onError(effect.openLink.id, it) },
                                successCallback = { effect.openLink.onClose(effect.openLink.id) },
                            )
                        }

                        is RoktSdkContract.Effect.OpenUrlInternal -> {
                            // When no activity can open the link, the exception is passed to
                            // onError.
                            try {
                                customTabsLauncher.launch(
                                    InternalUrlV2(
                                        url = effect.openLink.url,
                                        onClose = { effect.openLink.onClose(effect.openLink.id) },
                                        onError = {
                                            effect.openLink.onError(
                                                effect.openLink.id,
                                                it,
                                            )
                                        },
                                    ),
                                )
                            } catch (e: ActivityNotFoundException) {
                                effect.openLink.onError(effect.openLink.id, e)
                            }
                        }

                        is RoktSdkContract.Effect.StartModalActivity -> {
                            // The activity is held weakly. If it has already been collected, the
                            // modal is silently not started.
                            effect.activity.get()?.let { activity ->
                                RoktModalActivity.startActivity(
                                    activity,
                                    effect.partnerDataInfo,
                                    pluginId = effect.pluginId,
                                )
                            }
                        }

                        is RoktSdkContract.Effect.CloseLayout -> {
                            // The flag is remembered and never reset, so the layout stays hidden
                            // for the rest of this composition, even if a later Success state
                            // arrives.
                            closeLayout.value = true
                        }
                    }
                }
            }

            // View State
            val viewState by viewModel.viewState.collectAsStateWithLifecycle()

            // Font families are loaded once per composition using the context captured at that
            // time.
            val fontMap = remember {
                Rokt.roktImplementation.appComponent.get(FontFamilyStore::class.java)
                    .getAllFontFamilies(context)
            }

            // Copied to a local val so the delegated state can be smart-cast to Success.
            val currentViewState = viewState
            if (currentViewState is BaseViewState.Success && !closeLayout.value) {
                val sdkViewState = currentViewState.model
                // A null location becomes an empty placeholderId, and edge-to-edge display
                // defaults to true when no config sets it.
                RoktLayout(
                    layout = sdkViewState.experienceResponse,
                    placeholderId = location ?: "",
                    modifier = modifier,
                    roktUxConfig = RoktUxConfig.builder()
                        .colorMode(transformColorMode(partnerAppConfigMode?.colorMode))
                        .viewStateConfig(
                            ViewStateConfig(
                                initialViewState = sdkViewState.viewState,
                                onViewStateChange = {
                                    viewModel.setEvent(
                                        RoktSdkContract.Event.ViewStateChanged(
                                            it,
                                        ),
                                    )
                                },
                            ),
                        )
                        .composeFontMap(fontMap)
                        .edgeToEdgeDisplay(partnerAppConfigMode?.edgeToEdgeDisplay ?: true)
                        .build(),
                    onUxEvent = { viewModel.setEvent(RoktSdkContract.Event.UxEventSelected(it)) },
                    onPlatformEvent = {
                        viewModel.setEvent(RoktSdkContract.Event.PlatformEventSelected(it.events))
                    },
                )
            }
        }
    }
}
