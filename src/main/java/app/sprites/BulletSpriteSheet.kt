/*
 * Paints one anti-aliased circle filled with a radial gradient into a square bitmap and wraps it
 * as a one-frame SpriteSheet; the composable variant keeps that sheet across recompositions.
 */
package app.sprites

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RadialGradient
import android.graphics.Shader
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.asImageBitmap
import com.privomex.eldator.engine.SpriteSheet

/**
 * Simple generator for a circular "bullet" sprite sheet.
 *
 * The sheet is a single round sprite filled with a radial gradient from
 * [buildSpriteSheet]'s center color to its edge color.
 */
object BulletSpriteSheet {

    /**
     * frameSize must be positive, since Bitmap.createBitmap rejects zero or negative sizes; colors
     * are packed ARGB ints.
     */
    fun buildSpriteSheet(
        frameSize: Int = 48,
        centerColor: Int = 0xFFFFFFFF.toInt(),
        edgeColor: Int = 0xFF00FFFF.toInt(),
    ): SpriteSheet {
        val bitmap = Bitmap.createBitmap(frameSize, frameSize, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // With frameSize 48, the center is (24, 24) and the radius is 24, so the circle touches
        // all four edges.
        val cx = frameSize / 2f
        val cy = frameSize / 2f
        val radius = frameSize / 2f

        // CLAMP holds the edge color past the radius.
        val shader = RadialGradient(
            cx,
            cy,
            radius,
            centerColor,
            edgeColor,
            Shader.TileMode.CLAMP,
        )
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { this.shader = shader }
        canvas.drawCircle(cx, cy, radius, paint)

        // One column and one row, so the sheet has a single frame and no frameOf map.
        return SpriteSheet(
            image = bitmap.asImageBitmap(),
            frameWidth = frameSize,
            frameHeight = frameSize,
            columns = 1,
            rows = 1,
        )
    }

    /**
     * Cached with default arguments for this composition; other sizes or colors need
     * buildSpriteSheet directly.
     */
    @Composable
    fun rememberBulletSpriteSheet(): SpriteSheet = remember { buildSpriteSheet() }
}
