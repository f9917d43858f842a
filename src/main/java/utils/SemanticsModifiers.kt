package utils

import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.semantics

/**
 * Marks the element as a live region when [enabled]: accessibility services announce its changes
 * without the user moving to it.
 */
fun Modifier.liveRegion(enabled: Boolean): Modifier =
    if (enabled) semantics { liveRegion = LiveRegionMode.Polite } else this

/** Makes the element the root of a component's semantics, traversed by screen readers as one group. */
fun Modifier.semanticsRoot(): Modifier = semantics { isTraversalGroup = true }
