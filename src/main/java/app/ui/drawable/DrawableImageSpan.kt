/*
 * An image span that draws its drawable vertically centred in the line, while getSize stretches
 * the font metrics so the line is at least as tall as the drawable. Both methods get the drawable
 * through the weak cache. getSize keeps the last fitting descent and extra height in fields, and
 * later calls reuse them.
 */
package app.ui.drawable

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan
import java.lang.ref.WeakReference

class DrawableImageSpan(
    drawable: Drawable,
    verticalAlignment: Int,
) : ImageSpan(drawable, verticalAlignment) {
    // Weakly cached drawable, fetched again from getDrawable() once it has been collected
    private var drawableRef: WeakReference<Drawable>? = null
    private fun resolveDrawable(): Drawable = drawableRef?.get()
        ?: run {
            getDrawable().also { drawableRef = WeakReference(it) }
        }

    override fun draw(
        canvas: Canvas,
        text: CharSequence?,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        val drawable = resolveDrawable()
        canvas.save()
        // Shift the image down by (line height - drawable's height)/2 so it's vertically centered
        val off: Int = (bottom - top - drawable.bounds.bottom) / 2
        canvas.translate(x, (top + off).toFloat())
        drawable.draw(canvas)
        canvas.restore()
    }

    private var savedDescent = 0
    private var savedHeight = 0
    override fun getSize(
        paint: Paint,
        text: CharSequence?,
        start: Int,
        end: Int,
        fm: Paint.FontMetricsInt?
    ): Int {
        val drawable = resolveDrawable()
        drawable.bounds.also { bounds ->
            fm?.also {
                bounds.bottom.also { bd ->
                    if (bd - (it.descent - it.ascent) >= 0) {
                        savedDescent = it.descent
                        savedHeight = bd - (it.descent - it.ascent)
                    }
                    val std = savedHeight / 2 + savedDescent
                    it.descent = std
                    it.bottom = std
                    it.ascent = -bd + std
                    it.top = it.ascent
                }
            }
            return bounds.right
        }
    }
}
