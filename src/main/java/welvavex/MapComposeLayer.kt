/*
 * Lays out map overlay content in a box aligned to its top-start corner, and runs that content as
 * an extension on a new layer scope.
 */
package welvavex

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalInspectionMode

import com.google.maps.android.compose.CameraPositionState

@Composable
fun MapComposeLayer(
    cameraPositionState: CameraPositionState,
    modifier: Modifier = Modifier,
    content: @Composable MapComposeLayerScope.() -> Unit
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // Preview mode follows LocalInspectionMode, so design tooling gets a scope in preview mode
        // without the caller passing a flag.
        MapComposeLayerScope(
            cameraPositionState = cameraPositionState,
            isOnPreviewMode = LocalInspectionMode.current
        ).content()
    }
}
