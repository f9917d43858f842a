package app.foldable

import android.graphics.Rect
import androidx.window.layout.FoldingFeature

/**
 * Created only for a flat fold that reports isSeparating, whatever its orientation.
 */
data class Separating(
    private val hingePosition: Rect,
    private var orientation: FoldingFeature.Orientation
)
// The application layout should change if the device is in this
// position.
