/*
 * Clips an image to a rounded rectangle, strokes an optional border, and derives the view's height
 * from the image's aspect ratio. setImageSize stores the width, height and aspectRatio, then
 * requests layout. loadUrl uses those stored values to shrink the Glide request. When no ratio is
 * known yet, it loads through a custom target that reads the decoded drawable's size and calls
 * setImageSize before showing it. onMeasure turns the measured width into a height through
 * aspectRatio, unless viewParams call for a fixed height. draw applies the radius and the border
 * set through setRadiusIntSize and setBorder.
 */
package message.template.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import app.ui.view.deviceWidth
import app.ui.view.intToDp
import com.bumptech.glide.Glide
import message.template.consts.SizeMode
import message.template.model.ViewParams
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import ui.outline.BorderStyle

open class RoundedImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr), BorderStyle {

    private val clipPath = Path()
    private val clipBounds = RectF()
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
    }
    /**
     * This value is used directly as the corner radius on the canvas. setRadiusIntSize fills it by
     * passing an int through intToDp.
     */
    open var radius = 0f
    /**
     * 0 means the ratio is not known. In that case onMeasure leaves the size alone and loadUrl
     * uses the size-reading target.
     */
    private var aspectRatio = 0f
    private var imageWidth = 0
    private var imageHeight = 0
    var viewParams: ViewParams? = null

    final override fun setBorder(borderWidth: Int, borderColor: Int) {
        borderPaint.color = borderColor
        borderPaint.strokeWidth = context.resources.intToDp(borderWidth).toFloat()
        invalidate()
    }

    /**
     * Only the image content is clipped; the canvas is restored before the border is drawn. The
     * border rect is inset by half the stroke and its radius reduced by the same amount, so a
     * 4-wide stroke sits 2 inside each edge and follows the clip curve.
     */
    override fun draw(canvas: Canvas) {
        clipBounds.set(0f, 0f, width.toFloat(), height.toFloat())
        clipPath.reset()
        clipPath.addRoundRect(clipBounds, radius, radius, Path.Direction.CW)
        val save = canvas.save()
        canvas.clipPath(clipPath)
        super.draw(canvas)
        canvas.restoreToCount(save)
        if (borderPaint.strokeWidth > 0) {
            val halfStroke = borderPaint.strokeWidth / 2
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

    fun loadUrl(url: String) {
        var request = Glide.with(this).load(url)
        // Example: with a stored size of 2000x1000 (ratio 2.0) and a device width of 1080, the
        // request is overridden to 1080x540. Images no wider than the device load at their own
        // size.
        if (imageWidth > 0 && imageHeight > 0) {
            val width = context.deviceWidth()
            if (imageWidth > width) {
                val height = (width / aspectRatio).toInt()
                request = request.override(width, height)
                println("++ override width=$width, height=$height, url=$url")
            }
        }
        // With a known ratio the layout is already right, so the image loads straight into the
        // view. Without one, the target below must learn the size first.
        if (aspectRatio > 0) {
            request.into(this)
        } else {
            request.into(object : CustomViewTarget<ImageView, Drawable>(this) {
                // A failed load leaves the current drawable in place.
                override fun onLoadFailed(errorDrawable: Drawable?) {}
                override fun onResourceCleared(placeholder: Drawable?) {
                    this@RoundedImageView.setImageDrawable(placeholder)
                }
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    // Only BitmapDrawable and GifDrawable report a size here. Any other type
                    // yields 0, which setImageSize ignores, so aspectRatio stays 0.
                    val width = if (resource is BitmapDrawable) {
                        resource.bitmap.width
                    } else if (resource is GifDrawable) {
                        resource.intrinsicWidth
                    } else 0
                    val height = if (resource is BitmapDrawable) {
                        resource.bitmap.height
                    } else if (resource is GifDrawable) {
                        resource.intrinsicHeight
                    } else 0
                    println("++ width=$width, height=$height, url=$url")
                    setImageSize(width, height)
                    this@RoundedImageView.setImageDrawable(resource)
                }
            })
        }
    }

    fun setImageSize(width: Int, height: Int) {
        // Non-positive sizes are ignored, which keeps the division below from dividing by zero.
        if (width > 0 && height > 0) {
            imageWidth = width
            imageHeight = height
            aspectRatio = width.toFloat() / height
            requestLayout()
        }
    }

    override fun onAttachedToWindow() {

        super.onAttachedToWindow()
        // for support border
        setWillNotDraw(false)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // This is the size from the spec, not super's result. A spec size of 0 keeps super's
        // measurement.
        val width = View.MeasureSpec.getSize(widthMeasureSpec)
        if (width == 0) {
            return
        }

        // With no viewParams, or with a Fixed height, or with a Flex height whose resolved value
        // is -1, super's measurement stands.
        viewParams?.let {
            if (it.height.type == SizeMode.Fixed ||
                it.height.type == SizeMode.Flex && it.height.getResolvedValue() == -1
            ) {
                return
            }
        } ?: return

        if (aspectRatio == 0f) {
            return
        }

        // This cast requires the layout params to be MarginLayoutParams.
        val params = layoutParams as ViewGroup.MarginLayoutParams

        // Example: a width of 1080 and a ratio of 1.5 give a height of 720. The height is also
        // written into the layout params so that later passes keep it.
        val height = (width / aspectRatio).toInt()
        params.height = height
        setMeasuredDimension(width, height)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The view is hidden when x puts it wholly left of the parent or at or beyond the parent's
        // right edge. The change is posted, so it runs after this callback. The parent must be a
        // View.
        val visibility = if (
            x <= -width
            || x >= (parent as View).width
        ) View.GONE else View.VISIBLE
        post { this.visibility = visibility }
    }

    override fun setRadiusIntSize(radius: Int) {
        this.radius = context.resources.intToDp(radius).toFloat()
        invalidate()
    }
}
