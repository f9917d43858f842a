/*
 * Paints a fill colour and then repeats a pattern bitmap across the canvas, rotated around the
 * canvas centre and scaled. The setters store the colour or scale and call invalidateSelf, so the
 * next draw picks up the new value. draw enlarges the bounds by margins derived from the angle, so
 * the rotated tiles still reach the corners.
 */
package app.ui.drawable

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.Shader.TileMode
import android.graphics.drawable.BitmapDrawable
import androidx.annotation.DrawableRes
import kotlin.math.tan

class TiledBackgroundDrawable(context: Context, pattern: Bitmap) :
    BitmapDrawable(context.resources, pattern) {
    constructor(
        context: Context,
        @DrawableRes patternResId: Int = Drawables.icon_pattern_background_tile
    ) : this(context, getPatternBitmap(context, patternResId))

    private var fillColor = 0
    private var scale = 1f
    private var angle = -15f
    private val tileBounds = Rect()

    init {
        // REPEAT on both axes makes BitmapDrawable tile the bitmap across its bounds instead of
        // stretching it.
        setTileModeXY(TileMode.REPEAT, TileMode.REPEAT)
    }

    fun setFillColor(value: Int) {
        fillColor = value
        invalidateSelf()
    }

    fun setScale(value: Float) {
        scale = value
        invalidateSelf()
    }

    @SuppressLint("CanvasSize")
    override fun draw(canvas: Canvas) {
        with(canvas) {
            val top = (tan(angle.toDouble()) * height).toInt()
            val bottom = (tan(angle.toDouble()) * width).toInt()
            tileBounds.top = -bottom
            tileBounds.left = -top
            tileBounds.right = width + top
            tileBounds.bottom = height + bottom
            // Setting the bounds here makes super.draw fill the enlarged rectangle.
            bounds = tileBounds
            // Reset to identity first so the fill and rotation ignore any inherited transform. The
            // caller's transform is restored afterwards.
            save()
            setMatrix(null)
            drawColor(fillColor)
            rotate(angle, width / 2f, height / 2f)
            scale(scale, scale)
            super.draw(canvas)
            restore()
        }
    }
}
