/*
 * Draws a particle as a bitmap or as one frame of a sprite sheet, with an optional cross-fade to a
 * second bitmap. BoundedNode holds logicalSize. computeSize blends logicalSize toward sizeOverride
 * by crossfadeProgress, and draw paints both layers at that size. bindSheet stores a sheet and
 * then calls showFrame, which swaps in the frame bitmap and the frame's size. reset restores the
 * constructor bitmap with its pixel dimensions taken as dp, but leaves the cross-fade fields and
 * assetKey as they are.
 */
package app.motion.model

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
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
) : BoundedNode(logicalSize = size ?: DpSize(bitmap.width.dp, bitmap.height.dp)) {
    /**
     * Kept so reset can bring back the constructor bitmap after showFrame has replaced
     * currentBitmap.
     */
    private val sourceBitmap: ImageBitmap = bitmap
    var currentBitmap: ImageBitmap = bitmap
    var overlayBitmap: ImageBitmap? = null
    var sizeOverride: DpSize? = null
    var crossfadeProgress: Float = 0f

    override fun computeSize(): Size {
        val density = density
        val sizeDp: DpSize = sizeOverride ?: logicalSize
        // Example: logicalSize 40×40 dp, sizeOverride 80×20 dp and progress 0.5 give 60×30 dp.
        // When sizeOverride is null, both ends are logicalSize, so progress does not change the
        // size.
        val blended =
            DpSize(
                lerp(logicalSize.width.value, sizeDp.width.value, crossfadeProgress).dp,
                lerp(logicalSize.height.value, sizeDp.height.value, crossfadeProgress).dp,
            )
        return blended.dpSizeToSize(density)
    }

    /**
     * Only bindSheet and reset change this.
     */
    var sheet: SpriteSheet? = null
        private set
    var frameIndex: Int = 0
        private set
    var assetKey: String? = null
    var assetId: String? = null

    /**
     * Clears the sheet and assetId, so later showFrame calls return false until bindSheet is
     * called again.
     */
    fun reset() {
        sheet = null
        assetId = null
        frameIndex = 0
        currentBitmap = sourceBitmap
        logicalSize = DpSize(sourceBitmap.width.dp, sourceBitmap.height.dp)
    }

    /**
     * The sheet and assetId are stored before showFrame runs. If the sheet has no frames, it stays
     * bound but the bitmap and size are unchanged.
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
        topLeft: Offset,
        alpha: Float,
    ) {
        val resolvedSize = computeSize()
        // Each side is clamped to at least 1 px.
        val width = resolvedSize.width.coerceAtLeast(1f).roundToInt().coerceAtLeast(1)
        val height =
            resolvedSize.height
                .coerceAtLeast(1f)
                .roundToInt()
                .coerceAtLeast(1)
        val dstSize = IntSize(width, height)
        // Both layers share the rounded offset and size, so the overlay lines up pixel for pixel
        // with the current bitmap.
        val dstOffset =
            IntOffset(
                topLeft.x.roundToInt(),
                topLeft.y.roundToInt(),
            )
        // Example: with alpha 1 and progress 0.25, the current bitmap draws at 0.75 and the
        // overlay at 0.25. The two alphas always add up to alpha.
        drawScope.drawImage(
            image = currentBitmap,
            dstOffset = dstOffset,
            dstSize = dstSize,
            alpha = alpha * (1f - crossfadeProgress),
        )
        // Without an overlay, the current bitmap still fades by 1 − progress, so the particle
        // simply dims.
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
     * Example: on a 5-frame sheet, index 9 shows frame 4 and index −2 shows frame 0. It returns
     * false and changes nothing when no sheet is bound or the sheet reports zero frames.
     */
    fun showFrame(index: Int): Boolean {
        val sheet = sheet ?: return false
        val count = sheet.getFrameCount()
        if (count <= 0) return false
        val clamped = index.coerceIn(0, count - 1)
        currentBitmap = sheet.getFrame(clamped)
        frameIndex = clamped
        logicalSize = DpSize(sheet.getFrameWidth().dp, sheet.getFrameHeight().dp)
        return true
    }
}
