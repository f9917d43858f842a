/*
 * A LinearLayout that clips its contents to rounded corners and strokes an optional border on top
 * of its children. draw clips the whole view, background included, only when radius is above 0.
 * dispatchDraw draws the children first and then the border, so the border is never covered.
 * setBorder and setRadiusIntSize pass their ints through intToDp and invalidate. onSizeChanged can
 * hide the layout when it lies horizontally outside its parent.
 */
package message.template.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import app.ui.view.intToDp
import ui.outline.BorderStyle

open class RoundedLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    private val autoAdjustHeight: Boolean = true
) : LinearLayout(context, attrs, defStyleAttr), BorderStyle {

    private val clipBounds = RectF()
    private val clipPath = Path()
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
    }
    open var radius = 0f

    final override fun setBorder(borderWidth: Int, borderColor: Int) {
        borderPaint.color = borderColor
        borderPaint.strokeWidth = context.resources.intToDp(borderWidth).toFloat()
        invalidate()
    }

    /**
     * Example: a stroke width of 4 insets the rect by 2 on each side and uses a radius of
     * radius-2, so the whole stroke stays inside the view.
     */
    override fun dispatchDraw(canvas: Canvas) {
        val border = borderPaint.strokeWidth > 0
        val halfStroke = borderPaint.strokeWidth / 2

        super.dispatchDraw(canvas)

        if (border) {
            clipBounds.set(0f, 0f, width.toFloat(), height.toFloat())
            clipBounds.inset(halfStroke, halfStroke)
            canvas.drawRoundRect(
                clipBounds,
                radius - halfStroke,
                radius - halfStroke,
                borderPaint
            )
        }
    }

    override fun draw(canvas: Canvas) {
        clipBounds.set(0f, 0f, width.toFloat(), height.toFloat())
        // A null save means no clip was applied, so there is nothing to restore.
        val save = if (radius > 0) {
            clipPath.reset()
            clipPath.addRoundRect(clipBounds, radius, radius, Path.Direction.CW)
            canvas.save().also { canvas.clipPath(clipPath) }
        } else null

        super.draw(canvas)

        if (save != null) {
            canvas.restoreToCount(save)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Without this, a ViewGroup with no background can skip draw and go straight to
        // dispatchDraw, which would skip the rounded clip.
        setWillNotDraw(false)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        if (autoAdjustHeight) {
            // The layout is hidden when it is wholly left of the parent or at or past the parent's
            // right edge. The change is posted to run after this callback.
            val visibility = if (
                x <= -width
                || x >= (parent as View).width
            ) View.GONE else View.VISIBLE
            post { this.visibility = visibility }
        }
    }

    override fun setRadiusIntSize(radius: Int) {
        this.radius = context.resources.intToDp(radius).toFloat()
        invalidate()
    }
}
