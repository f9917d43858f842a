package contextmenu

import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset

/**
 * Adds text context menu gesture handling to this modifier via a [TextContextMenuGesturesElement].
 */
fun Modifier.textContextMenuGestures(
    onPreShowContextMenu: suspend (Offset) -> Unit,
): Modifier =
    this then TextContextMenuGesturesElement(onPreShowContextMenu)
