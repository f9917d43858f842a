/*
 * Helpers for view backgrounds and text styling. loadImageInto fetches an image by URL with Glide,
 * can round its corners, and sets the result as the view background, either directly or wrapped in
 * a ripple. setRippleBackground tints that ripple with the theme's colorControlHighlight, building
 * it through createRippleDrawable and createRippleColorStateList. The TextView helpers map gravity
 * to text alignment, apply a text-appearance style and change the typeface style.
 */
package app.ui.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.RippleDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.annotation.StyleRes
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

internal fun View.setRippleBackground(background: Drawable) {
    val rippleAttribute = TypedValue()
    // With resolveRefs set to true the attribute is followed to its final value, and its
    // resourceId is then read as a colour resource.
    context.theme.resolveAttribute(android.R.attr.colorControlHighlight, rippleAttribute, true)
    val rippleColor = ContextCompat.getColor(context, rippleAttribute.resourceId)
    this.background = createRippleDrawable(rippleColor, background)
}

internal fun TextView.setTextAlignmentFromGravity(gravity: Int) {
    // START is tested before END, and each test needs every bit of that constant to be set;
    // gravity matching neither leaves textAlignment unchanged.
    when {
        (gravity and Gravity.START) == Gravity.START -> textAlignment = View.TEXT_ALIGNMENT_VIEW_START
        (gravity and Gravity.END) == Gravity.END -> textAlignment = View.TEXT_ALIGNMENT_VIEW_END
    }
}

private fun createRippleDrawable(pressedColor: Int, backgroundDrawable: Drawable): RippleDrawable {
    val rippleColorStateList = createRippleColorStateList(pressedColor)
    // The ripple is drawn over the given background, and the mask is null.
    return RippleDrawable(rippleColorStateList, backgroundDrawable, null)
}

private fun createRippleColorStateList(pressedColor: Int): ColorStateList {
    // A single empty state set matches every view state, so the ripple uses pressedColor whatever
    // state the view is in.
    val states = arrayOf(IntArray(0))
    val colors = intArrayOf(pressedColor)
    return ColorStateList(states, colors)
}

internal fun View.loadImageInto(url: String, radius: Int, rippleBackground: Boolean) {
    var requestBuilder = Glide
        .with(this)
        .asDrawable()
        .load(url)
        .diskCacheStrategy(DiskCacheStrategy.ALL)

    // radius is taken in dp and skipped when zero or negative; at density 2.0, a radius of 8
    // becomes (8 × 2 + 0.5).toInt() = 16 px corners.
    if (radius > 0) {
        requestBuilder = requestBuilder.apply(
            RequestOptions().transform(
                RoundedCorners(context.resources.intToDp(radius))
            )
        )
    }

    // The loaded drawable becomes the view's background, not image content; a CustomTarget built
    // without sizes asks Glide for the original image size.
    requestBuilder.into(object : CustomTarget<Drawable>() {
        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
            if (rippleBackground) {
                setRippleBackground(resource)
            } else {
                background = resource
            }
        }

        // Nothing happens when the request is cleared, so the background set earlier stays on the
        // view.
        override fun onLoadCleared(placeholder: Drawable?) = Unit
    })
}

internal fun TextView.setTextAppearanceRes(context: Context, @StyleRes res: Int) {
    setTextAppearance(res)
}

internal fun TextView.setTextStyle(textStyle: Int) {
    // Typeface.create builds a variant of the current typeface in the given style, such as
    // Typeface.BOLD.
    typeface = Typeface.create(typeface, textStyle)
}
