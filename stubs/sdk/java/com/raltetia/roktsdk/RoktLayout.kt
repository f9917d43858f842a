package com.raltetia.roktsdk

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.runtime.Composable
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
import com.raltetia.modelmapper.ModelMapper
import com.raltetia.network.model.PartnerExperienceResponse
import com.raltetia.network.model.NetworkPluginV2
import com.raltetia.roktux.component.LayoutUiModelFactory
import com.raltetia.roktux.event.RoktUxEvent
import com.raltetia.roktux.viewmodel.layout.LayoutContract
import com.raltetia.roktux.viewmodel.layout.LayoutViewModel
import com.raltetia.roktux.viewmodel.layout.PluginModel

/**
 * Stand-in for the ads SDK's public embedded layout (no registry serves it). It asks the ad server,
 * through the SDK's layout repository ([Rokt.experience]), for the placements of [layoutName]
 * with the page's [attributes]. With none (the server answers none unless a test gives one), or
 * when the server cannot be reached, it does what the SDK does: reports [RoktEvent.PlacementFailure]
 * on [Rokt.events] for its layout name and calls [onLayoutUnloaded]. With a placement it calls
 * [onLayoutReady] and draws the placement's outer layout, with its offers (their copy filling the
 * offer layouts' texts), through the SDK's layout mapper and its roktux components
 * ([LayoutUiModelFactory]) at the screen's breakpoint. The SDK's [LayoutViewModel] keeps the offer
 * state from the layout's events and sends its signals: a tapped link opens in the browser unless the
 * placement hands links to the partner; a closed layout (an overlay's backdrop or back) goes away and
 * reports [RoktEvent.PlacementClosed], one whose offers are all done [RoktEvent.PlacementCompleted],
 * a fatal drawing error [RoktEvent.PlacementFailure]. Only the parameters the app passes.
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
    var shown by remember(layoutName) { mutableStateOf<Pair<PartnerExperienceResponse, NetworkPluginV2>?>(null) }
    var closed by remember(layoutName) { mutableStateOf(false) }
    val context = LocalContext.current
    val isDarkModeEnabled = isSystemInDarkTheme()
    BoxWithConstraints(modifier = modifier) {
        val (response, plugin) = shown ?: return@BoxWithConstraints
        if (closed) return@BoxWithConstraints
        // The SDK's layout view model keeps the offer state and says how the layout ends.
        val viewModel = viewModel<LayoutViewModel>(
            key = "$layoutName:${plugin.id}",
            factory = LayoutViewModel.RoktViewModelFactory {
                LayoutViewModel(
                    pluginId = plugin.id,
                    pluginModel = PluginModel(plugin.id, PluginModel.Settings(plugin.config?.settings?.closeOnComplete ?: true)),
                    modelMapper = ModelMapper(plugin),
                    sessionId = response.sessionId,
                    initialOffer = Rokt.savedOffers[plugin.id] ?: 0,
                    onUxEvent = { event ->
                        val ended = when (event) {
                            is RoktUxEvent.LayoutClosed -> RoktEvent.PlacementClosed(layoutName)
                            is RoktUxEvent.LayoutCompleted -> RoktEvent.PlacementCompleted(layoutName)
                            is RoktUxEvent.LayoutFailure -> RoktEvent.PlacementFailure(layoutName)
                            // The layout's other events do not end it.
                            else -> null
                        }
                        if (ended != null) {
                            closed = true
                            Rokt.emitEvent(layoutName, ended)
                            if (event !is RoktUxEvent.LayoutFailure) onLayoutDismissed()
                            onLayoutUnloaded()
                        }
                    },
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
        val factory = remember(current.placement) { LayoutUiModelFactory(offers = current.placement.offers) }
        factory.CreateComposable(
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
        if (response?.plugins.isNullOrEmpty()) {
            Rokt.emitEvent(layoutName, RoktEvent.PlacementFailure(layoutName))
            onLayoutUnloaded()
        } else {
            // A placement without a layout to draw keeps its place and shows nothing.
            shown = response!!.plugins!!.firstOrNull { it.plugin.config?.outerLayoutSchema != null }?.let { response to it.plugin }
            onLayoutReady()
            if (shown != null) Rokt.cacheExperience(layoutName, attributes, config?.cacheConfig)
        }
    }
}

/** Opens [url] in the browser; the customer's return is not awaited (the link is closed at once). */
private fun Context.openLink(url: String, id: String, onClose: (String) -> Unit, onError: (String, Throwable) -> Unit) {
    runCatching {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }.onSuccess { onClose(id) }.onFailure { onError(id, it) }
}
