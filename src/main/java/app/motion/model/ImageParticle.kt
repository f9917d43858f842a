package app.motion.model

import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import com.privomex.eldator.engine.SpriteSheet
import geometry.lerp
import kotlin.math.roundToInt

/**
 * Renders an [ImageBitmap], or a frame of a bound [SpriteSheet]; sized via
 * its intrinsic bounds, a caller-supplied [DpSize], or a `sizeOverride`
 * during a crossfade.
 *
 * While [crossfadeProgress] moves from `0f` to `1f`, the current bitmap fades
 * out, [overlayBitmap] fades in, and the drawn size moves from the node size
 * toward [sizeOverride].
 */
open class ImageParticle(
    bitmap: ImageBitmap,
    size: DpSize? = null,
) : BoundedNode(size = size ?: DpSize(bitmap.width.dp, bitmap.height.dp)) {
    private val sourceBitmap: ImageBitmap = bitmap
    var currentBitmap: ImageBitmap = bitmap
    var overlayBitmap: ImageBitmap? = null
    var sizeOverride: DpSize? = null
    var crossfadeProgress: Float = 0f

    /**
     * Lerps from the node size to sizeOverride by crossfadeProgress, e.g. 100dp to 200dp at 0.25
     * gives 125dp; without an override both ends are the same.
     */
    override fun computeSize(): Long {
        val density = density
        val sizeDp: DpSize = sizeOverride ?: size
        val blended =
            DpSize(
                lerp(size.width.value, sizeDp.width.value, crossfadeProgress).dp,
                lerp(size.height.value, sizeDp.height.value, crossfadeProgress).dp,
            )
        return blended.toSize(density)
    }

    var sheet: SpriteSheet? = null
        private set
    var frameIndex: Int = 0
        private set
    var assetKey: String? = null
    var assetId: String? = null

    /**
     * Restores the source bitmap and its intrinsic size; assetKey, overlayBitmap, sizeOverride and
     * crossfadeProgress keep their values.
     */
    fun reset() {
        sheet = null
        assetId = null
        frameIndex = 0
        currentBitmap = sourceBitmap
        size = DpSize(sourceBitmap.width.dp, sourceBitmap.height.dp)
    }

    /**
     * If showFrame fails on an empty sheet, the sheet stays bound but bitmap and size are
     * unchanged.
     */
    fun bindSheet(
        sheet: SpriteSheet,
        frameIndex: Int,
        assetId: String?,
    ) {
        this.sheet = sheet
        this.assetId = assetId
        showFrame(frameIndex)
    }

    fun draw(
        drawScope: DrawScope,
        topLeft: Long,
        alpha: Float,
    ) {
        val resolvedSize = computeSize()
        // Width is in the high 32 bits and height in the low 32, as float bits; each side is
        // clamped to at least 1 px.
        val width = Float.fromBits((resolvedSize shr 32).toInt()).coerceAtLeast(1f).roundToInt().coerceAtLeast(1)
        val height =
            Float.fromBits((resolvedSize and 0xffffffffL).toInt())
                .coerceAtLeast(1f)
                .roundToInt()
                .coerceAtLeast(1)
        val dstSize = IntSize(width, height)
        val dstOffset =
            IntOffset(
                Float.fromBits((topLeft shr 32).toInt()).roundToInt(),
                Float.fromBits((topLeft and 0xffffffffL).toInt()).roundToInt(),
            )
        // The two alphas add up to the caller's alpha, e.g. progress 0.3 draws the base at 0.7 and
        // the overlay at 0.3.
        drawScope.drawImage(
            image = currentBitmap,
            dstOffset = dstOffset,
            dstSize = dstSize,
            alpha = alpha * (1f - crossfadeProgress),
        )
        overlayBitmap?.let { bitmap ->
            drawScope.drawImage(
                image = bitmap,
                dstOffset = dstOffset,
                dstSize = dstSize,
                alpha = alpha * crossfadeProgress,
            )
        }
    }

    /**
     * Returns false with no sheet or zero frames; otherwise clamps, e.g. index 9 on a 4-frame
     * sheet shows frame 3, and resizes to the frame size.
     */
    fun showFrame(index: Int): Boolean {
        val sheet = sheet ?: return false
        val count = sheet.frameCount
        if (count <= 0) return false
        val clamped = index.coerceIn(0, count - 1)
        currentBitmap = sheet.getFrame(clamped)
        frameIndex = clamped
        size = DpSize(sheet.frameWidth.dp, sheet.frameHeight.dp)
        return true
    }
}
