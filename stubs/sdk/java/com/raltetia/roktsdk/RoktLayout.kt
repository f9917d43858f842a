package com.raltetia.roktsdk

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier

/**
 * Stand-in for the ads SDK's public embedded layout (no registry serves it; the tree's own layout
 * code waits on the SDK's internals, which are not built). The ad service is outside and is not
 * rebuilt: it answers no placement, so the layout draws an empty box and, as the SDK does for an
 * answer without placements, reports [RoktEvent.PlacementFailure] on [Rokt.events] for its layout
 * name and calls [onLayoutUnloaded]. Only the parameters the app passes.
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
        Rokt.emitEvent(layoutName, RoktEvent.PlacementFailure(layoutName))
        onLayoutUnloaded()
    }
}
