package com.raltetia.roktsdk

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier

/**
 * Stand-in for the ads SDK's public embedded layout (no registry serves it). It asks the ad server,
 * through the SDK's network data source ([Rokt.experience]), for the placements of [layoutName]
 * with the page's [attributes]. With none (the server answers none unless a test gives one), or
 * when the server cannot be reached, it does what the SDK does: reports [RoktEvent.PlacementFailure]
 * on [Rokt.events] for its layout name and calls [onLayoutUnloaded]. With a placement it calls
 * [onLayoutReady]; drawing the placement's layout waits on the SDK's layout mapper and screens
 * (RoktScreen, roktux), which the tree does not hold whole, so the box stays empty. Only the
 * parameters the app passes.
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
    Box(modifier = modifier)
    LaunchedEffect(layoutName) {
        if (Rokt.experience(layoutName, attributes)?.plugins.isNullOrEmpty()) {
            Rokt.emitEvent(layoutName, RoktEvent.PlacementFailure(layoutName))
            onLayoutUnloaded()
        } else {
            onLayoutReady()
        }
    }
}
