/*
 * Places composable content over a Google Map so that the content's centre sits on a screen point.
 * That point is either projected from a LatLng through the camera's current projection or passed
 * in directly as an IntOffset. Both public modifiers first apply a centring offset built from the
 * content's measured size, then add the target offset on top. In preview mode they return the
 * modifier unchanged. Without a camera state or a projection, the target offset is zero.
 */
package welvavex

import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.CameraPositionState

class MapComposeLayerScope(
    private val cameraPositionState: CameraPositionState? = null,
    private val isOnPreviewMode: Boolean = false
) {
    /**
     * Offsets the content by its own measured size according to [alignment], so that with
     * [Alignment.Center] the centre of the content is always on top of the anchor location.
     */
    @Stable
    private fun Modifier.alignOnMap(alignment: Alignment): Modifier = composed {
        // Starts at zero, so until onSizeChanged reports a size the content is drawn with its
        // top-left corner, not its centre, on the anchor.
        var composeSize by remember { mutableStateOf(IntSize.Zero) }
        this
            .onSizeChanged { composeSize = it }
            .offset {
                // With zero space, the alignment yields a negative shift of the content's own
                // size; for Center and a 40x20 size that gives (-20, -10), half the size up and
                // left.
                alignment.align(
                    size = composeSize,
                    space = IntSize.Zero,
                    layoutDirection = LayoutDirection.Ltr
                )
            }
    }

    @Stable
    fun Modifier.alignToLocation(location: LatLng): Modifier =
        if (isOnPreviewMode.not()) {
            // The two offsets add up, so the projected pixel position is shifted back by half the
            // content size.
            this.alignOnMap(alignment = Alignment.Center)
                .offset {
                    location.toPx()
                }
        } else {
            this
        }

    @Stable
    fun Modifier.setPositionOnMap(locationOffset: IntOffset): Modifier =
        if (isOnPreviewMode.not()) {
            this.alignOnMap(alignment = Alignment.Center)
                .offset {
                    locationOffset
                }
        } else {
            this
        }

    @Stable
    fun LatLng.toPx(): IntOffset {
        return cameraPositionState
            ?.let {
                // Reading position records a state read inside the offset lambda, so placement
                // reruns as the camera moves, even though the value is not used.
                it.position
                val projection = it.projection
                // A null projection, before the map is ready, falls through to IntOffset.Zero like
                // a missing camera state.
                projection?.toScreenLocation(this)
                    ?.let { pixels ->
                        IntOffset(pixels.x, pixels.y)
                    }
            } ?: IntOffset.Zero
    }
}
