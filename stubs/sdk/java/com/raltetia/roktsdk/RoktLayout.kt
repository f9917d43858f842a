package com.raltetia.roktsdk

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.runtime.collectAsState
import androidx.lifecycle.viewmodel.compose.viewModel
import android.content.Context
import com.raltetia.core.ui.BaseViewState
import com.raltetia.modelmapper.ModelMapper
import com.raltetia.network.model.PartnerExperienceResponse
import com.raltetia.network.model.NetworkPluginV2
import com.raltetia.network.model.LayoutDisplayPreset
import com.raltetia.roktsdk.ui.RoktScreen
import com.raltetia.roktux.component.LayoutUiModelFactory
import com.raltetia.roktux.viewmodel.layout.LayoutContract
import com.raltetia.roktux.viewmodel.layout.LayoutViewModel
import com.raltetia.roktux.viewmodel.layout.PluginModel

/**
 * Stand-in for the ads SDK's public embedded layout (no registry serves it). It asks the ad server,
 * through the SDK's layout repository ([Rokt.experience]), for the placements of [layoutName]
 * with the page's [attributes]. With none (the server answers none unless a test gives one), or
 * when the server cannot be reached, it does what the SDK does: reports [RoktEvent.PlacementFailure]
 * on [Rokt.events] for its layout name and calls [onLayoutUnloaded]. With a placement it hands it
 * to the SDK's own view model ([RoktViewModel], made by its per-layout component, as the SDK's modal
 * screen does: the answer its layout repository kept, by the placement's id); once that says to draw
 * it, it calls [onLayoutReady] and draws the placement's outer layout, with its offers (their copy
 * filling the offer layouts' texts), through the SDK's layout mapper and its roktux components
 * ([LayoutUiModelFactory]) at the screen's breakpoint. The SDK's [LayoutViewModel] keeps the offer
 * state from the layout's events and sends its signals: a tapped link opens in the browser unless the
 * placement hands links to the partner. How the layout ends goes to the SDK's view model, which closes
 * it and tells the layout's listener: a closed layout (an overlay's backdrop or back) reports
 * [RoktEvent.PlacementClosed], one whose offers are all done [RoktEvent.PlacementCompleted], a fatal
 * drawing error (or a placement without a display preset) [RoktEvent.PlacementFailure], each under
 * the layout's name. A full-screen or bottom-sheet placement goes to the SDK's own [RoktScreen], which asks
 * for it again and shows it in the SDK's modal screen. Only the parameters the app passes.
 */
@Composable
fun RoktLayout(
    isFragment: Boolean,
    layoutName: String,
    modifier: Modifier = Modifier,
    attributes: Map<String, String> = emptyMap(),
    location: String? = null,
    config: RoktConfig? = null,
    onLayoutReady: () -> Unit = {},
    onLayoutInteracted: () -> Unit = {},
    onLayoutDismissed: () -> Unit = {},
    onLayoutUnloaded: () -> Unit = {},
) {
    // The server's answer and the placement of it to draw.
    var answer by remember(layoutName) { mutableStateOf<Pair<PartnerExperienceResponse, NetworkPluginV2>?>(null) }
    var closed by remember(layoutName) { mutableStateOf(false) }
    // A full-screen or bottom-sheet placement: the SDK's own screen shows it (RoktScreen starts RoktModalActivity).
    var modal by remember(layoutName) { mutableStateOf(false) }
    val context = LocalContext.current
    val isDarkModeEnabled = isSystemInDarkTheme()
    // What the SDK's view model tells the layout: how it went away, and its public events (the ends
    // under the layout's name).
    val callback = remember(layoutName) {
        object : Rokt.RoktCallback {
            override fun onLoad() = Unit

            override fun onUnload(reason: Rokt.UnloadReasons) = onLayoutUnloaded()

            override fun onShouldShowLoadingIndicator() = Unit

            override fun onShouldHideLoadingIndicator() = Unit
        }
    }
    val listener = remember(layoutName) {
        RoktEventListener { event ->
            when (event) {
                is RoktEvent.PlacementClosed -> RoktEvent.PlacementClosed(layoutName).also { onLayoutDismissed() }
                is RoktEvent.PlacementCompleted -> RoktEvent.PlacementCompleted(layoutName).also { onLayoutDismissed() }
                is RoktEvent.PlacementFailure -> RoktEvent.PlacementFailure(layoutName)
                else -> event
            }.let { Rokt.emitEvent(layoutName, it) }
        }
    }
    DisposableEffect(layoutName) { onDispose { Rokt.releasePlacement(layoutName, listener) } }
    BoxWithConstraints(modifier = modifier) {
        if (modal) RoktScreen(viewName = layoutName, executeId = layoutName, attributes = attributes, onUnload = { onLayoutUnloaded() })
        val (response, plugin) = answer ?: return@BoxWithConstraints
        // The SDK's view model takes the answer its layout repository kept and says whether to draw it.
        val factory = remember(response, plugin) {
            Rokt.placementViewModelFactory(layoutName, plugin.id, attributes, config?.cacheConfig, callback, listener)
        } ?: return@BoxWithConstraints
        val sdkViewModel = viewModel<RoktViewModel>(key = "sdk:$layoutName:${plugin.id}", factory = factory)
        LaunchedEffect(sdkViewModel) {
            sdkViewModel.setEvent(RoktSdkContract.Event.XmlInitialLoad)
            sdkViewModel.effect.collect { effect ->
                when (effect) {
                    RoktSdkContract.Effect.CloseLayout -> closed = true
                    is RoktSdkContract.Effect.OpenUrlExternal -> context.openLink(effect.openLink.url, effect.openLink.id, effect.openLink.onClose, effect.openLink.onError)
                    is RoktSdkContract.Effect.OpenUrlInternal -> context.openLink(effect.openLink.url, effect.openLink.id, effect.openLink.onClose, effect.openLink.onError)
                    is RoktSdkContract.Effect.StartModalActivity -> Unit
                }
            }
        }
        val sdkState by sdkViewModel.viewState.collectAsState()
        if (sdkState !is BaseViewState.Success || closed) return@BoxWithConstraints
        LaunchedEffect(sdkViewModel) {
            onLayoutReady()
            Rokt.cacheExperience(layoutName, attributes, config?.cacheConfig)
        }
        // The SDK's layout view model keeps the offer state and says how the layout ends (to the SDK's view model).
        val viewModel = viewModel<LayoutViewModel>(
            key = "$layoutName:${plugin.id}",
            factory = LayoutViewModel.RoktViewModelFactory {
                LayoutViewModel(
                    pluginId = plugin.id,
                    pluginModel = PluginModel(plugin.id, PluginModel.Settings(plugin.config.settings?.closeOnComplete ?: true)),
                    modelMapper = ModelMapper(plugin),
                    sessionId = response.sessionId,
                    initialOffer = Rokt.savedOffers[plugin.id] ?: 0,
                    onUxEvent = { event -> sdkViewModel.setEvent(RoktSdkContract.Event.UxEventSelected(event)) },
                    onPlatformEvents = Rokt::postEvents,
                    onViewState = { offer, _ -> Rokt.savedOffers[plugin.id] = offer },
                )
            },
        )
        val state by viewModel.uiState.collectAsState()
        LaunchedEffect(viewModel) {
            viewModel.effect.collect { effect ->
                when (effect) {
                    is LayoutContract.LayoutEffect.CloseLayout -> effect.onClose()
                    is LayoutContract.LayoutEffect.OpenUrlExternal -> context.openLink(effect.url, effect.id, effect.onClose, effect.onError)
                    is LayoutContract.LayoutEffect.OpenUrlInternal -> context.openLink(effect.url, effect.id, effect.onClose, effect.onError)
                }
            }
        }
        val current = state ?: return@BoxWithConstraints
        val uiFactory = remember(current.placement) { LayoutUiModelFactory(offers = current.placement.offers) }
        uiFactory.CreateComposable(
            model = current.placement.layout,
            modifier = Modifier,
            isPressed = false,
            offerState = current.offerUiState,
            isDarkModeEnabled = isDarkModeEnabled,
            breakpointIndex = (current.placement.breakpoints.count { it <= maxWidth.value } - 1).coerceAtLeast(0),
            onEventSent = { event ->
                if (event is LayoutContract.LayoutEvent.UrlSelected) onLayoutInteracted()
                viewModel.setEvent(event)
            },
        )
    }
    LaunchedEffect(layoutName) {
        val response = Rokt.experience(layoutName, attributes, config?.cacheConfig, if (isDarkModeEnabled) "dark" else "light")
        val plugins = response?.plugins.orEmpty()
        val drawable = plugins.firstOrNull { it.plugin.config.outerLayoutSchema != null }?.plugin
        when {
            // None, or the server could not be reached.
            plugins.isEmpty() -> {
                Rokt.emitEvent(layoutName, RoktEvent.PlacementFailure(layoutName))
                onLayoutUnloaded()
            }
            // A placement without a layout to draw keeps its place and shows nothing.
            drawable == null -> onLayoutReady()
            drawable.config.displayPreset == LayoutDisplayPreset.FullScreen || drawable.config.displayPreset == LayoutDisplayPreset.BottomSheet -> {
                Rokt.appComponent?.get<ApplicationStateRepository>()?.addEventListener(layoutName, listener)
                modal = true
            }
            else -> answer = response!! to drawable
        }
    }
}

/** Opens [url] in the browser; the customer's return is not awaited (the link is closed at once). */
private fun Context.openLink(url: String, id: String, onClose: (String) -> Unit, onError: (String, Throwable) -> Unit) {
    runCatching {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }.onSuccess { onClose(id) }.onFailure { onError(id, it) }
}
