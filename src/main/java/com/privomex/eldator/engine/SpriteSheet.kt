/*
 * Cuts single frames out of a grid image. An index wraps modulo columns times rows and maps to a
 * column and row. The frame size is scaled and clamped to the bitmap before Bitmap.createBitmap
 * crops the region, and optional keys resolve to indices.
 */
package com.privomex.eldator.engine

import android.graphics.Bitmap
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.graphics.asImageBitmap
import kotlin.math.roundToInt

data class SpriteSheet(
    private val image: ImageBitmap,
    private val frameWidth: Int,
    private val frameHeight: Int,
    private val columns: Int,
    private val rows: Int,
    private val keyToIndex: Map<String, Int>? = null,
    private val scale: Float = 1f,
) {
    /**
     * The frame width times scale is rounded and never drops below 1, so 32 at scale 1.5 gives 48.
     */
    private val scaledFrameWidth: Int get() = (frameWidth * scale).roundToInt().coerceAtLeast(1)
    private val scaledFrameHeight: Int get() = (frameHeight * scale).roundToInt().coerceAtLeast(1)

    fun getFrame(rawIndex: Int): ImageBitmap {
        val src = image.asAndroidBitmap()
        if (src.width == 0 || src.height == 0) return src.asImageBitmap()

        val total = (columns * rows).coerceAtLeast(1)
        // floorMod also wraps negative indices. With 4×2 = 8 frames, -1 becomes 7 and 10 becomes
        // 2.
        val idx = (if (total == 0) 0 else Math.floorMod(rawIndex, total)).coerceAtLeast(0)

        val frameW = scaledFrameWidth.coerceAtMost(src.width.coerceAtLeast(1))
        val frameH = scaledFrameHeight.coerceAtMost(src.height.coerceAtLeast(1))

        // For idx 7 with 4 columns, col is 3 and row is 1. With 48×48 frames, that gives x=144 and
        // y=48.
        val col = (idx % columns.coerceAtLeast(1))
        val row = (idx / columns.coerceAtLeast(1))

        // These clamps keep the crop origin and size inside the source. For a 100-wide bitmap,
        // x=144 becomes 99 and w becomes 1.
        val x = (col * frameW).coerceAtMost((src.width - 1).coerceAtLeast(0))
        val y = (row * frameH).coerceAtMost((src.height - 1).coerceAtLeast(0))
        val w = frameW.coerceAtMost((src.width - x).coerceAtLeast(1))
        val h = frameH.coerceAtMost((src.height - y).coerceAtLeast(1))

        val crop = Bitmap.createBitmap(src, x, y, w.coerceAtLeast(1), h.coerceAtLeast(1))
        return crop.asImageBitmap()
    }

    /**
     * These return unscaled values. The count is the raw product, while getFrame treats a product
     * below 1 as 1.
     */
    fun getFrameCount(): Int = columns * rows
    fun getFrameWidth(): Int = frameWidth
    fun getFrameHeight(): Int = frameHeight
    /**
     * Returns null when there is no key map or the key is absent.
     */
    fun getFrameByKey(key: String): ImageBitmap? = keyToIndex?.get(key)?.let { getFrame(it) }
}
