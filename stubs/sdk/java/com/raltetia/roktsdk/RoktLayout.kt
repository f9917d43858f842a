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
import com.raltetia.modelmapper.uimodel.OpenLinks
import com.raltetia.roktux.component.LayoutUiModelFactory
import com.raltetia.roktux.viewmodel.layout.LayoutContract
import com.raltetia.roktux.viewmodel.layout.OfferUiState
import kotlinx.collections.immutable.toImmutableList

/**
 * Stand-in for the ads SDK's public embedded layout (no registry serves it). It asks the ad server,
 * through the SDK's network data source ([Rokt.experience]), for the placements of [layoutName]
 * with the page's [attributes]. With none (the server answers none unless a test gives one), or
 * when the server cannot be reached, it does what the SDK does: reports [RoktEvent.PlacementFailure]
 * on [Rokt.events] for its layout name and calls [onLayoutUnloaded]. With a placement it calls
 * [onLayoutReady] and draws the placement's outer layout, with its offers (their copy filling the
 * offer layouts' texts), through the SDK's layout mapper and its roktux components
 * ([LayoutUiModelFactory]) at the screen's breakpoint; a tapped link opens in the browser unless the
 * placement hands links to the partner; a closed layout (an overlay's backdrop or back) goes away and reports [RoktEvent.PlacementClosed]. Only the parameters the app passes.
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
    var placement by remember(layoutName) { mutableStateOf<Rokt.PlacementLayout?>(null) }
    var offerState by remember(layoutName) { mutableStateOf(OfferUiState()) }
    val context = LocalContext.current
    val isDarkModeEnabled = isSystemInDarkTheme()
    fun close(event: RoktEvent) {
        placement = null
        Rokt.emitEvent(layoutName, event)
        if (event is RoktEvent.PlacementClosed) onLayoutDismissed()
        onLayoutUnloaded()
    }
    BoxWithConstraints(modifier = modifier) {
        placement?.let { shown ->
            val factory = remember(shown) { LayoutUiModelFactory(offers = shown.offers) }
            factory.CreateComposable(
                model = shown.layout,
                modifier = Modifier,
                isPressed = false,
                offerState = offerState,
                isDarkModeEnabled = isDarkModeEnabled,
                breakpointIndex = (shown.breakpoints.count { it <= maxWidth.value } - 1).coerceAtLeast(0),
                onEventSent = { event ->
                    when (event) {
                        is LayoutContract.LayoutEvent.UrlSelected -> {
                            onLayoutInteracted()
                            if (event.openLinks != OpenLinks.Passthrough) {
                                context.startActivity(
                                    Intent(Intent.ACTION_VIEW, Uri.parse(event.url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                                )
                            }
                        }
                        is LayoutContract.LayoutEvent.CloseSelected -> close(RoktEvent.PlacementClosed(layoutName))
                        is LayoutContract.LayoutEvent.LayoutVariantSwiped ->
                            offerState = offerState.copy(currentOfferIndex = event.offerIndex, targetOfferIndex = event.offerIndex)
                        is LayoutContract.LayoutEvent.SetCurrentOffer ->
                            offerState = offerState.copy(currentOfferIndex = event.offerIndex, targetOfferIndex = event.offerIndex)
                        is LayoutContract.LayoutEvent.ViewableItemsChanged ->
                            offerState = offerState.copy(viewableItems = event.viewableItems)
                        is LayoutContract.LayoutEvent.UiException ->
                            if (event.isFatal) close(RoktEvent.PlacementFailure(layoutName))
                        // No component of the tree answers offers yet (their response buttons are not in it).
                        is LayoutContract.LayoutEvent.ResponseOptionSelected, LayoutContract.LayoutEvent.FirstOfferLoaded -> Unit
                    }
                },
            )
        }
    }
    LaunchedEffect(layoutName) {
        val plugins = Rokt.experience(layoutName, attributes)?.plugins
        if (plugins.isNullOrEmpty()) {
            Rokt.emitEvent(layoutName, RoktEvent.PlacementFailure(layoutName))
            onLayoutUnloaded()
        } else {
            placement = plugins.firstNotNullOfOrNull { Rokt.layoutOf(it.plugin) }?.also { shown ->
                offerState = OfferUiState(
                    lastOfferIndex = (shown.offers.size - 1).coerceAtLeast(0),
                    creativeCopies = shown.copies.toImmutableList(),
                )
            }
            onLayoutReady()
        }
    }
}
