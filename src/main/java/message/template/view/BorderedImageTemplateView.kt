/*
 * Shows a template message image that acts like a button. It wraps its content, fits the image
 * centered and wears a ripple background. bindParams copies layout, optional pixel size, image
 * style and view style from ImageButtonViewParams, asks the view style for a border, loads the
 * image URL and then reapplies the ripple.
 */
package message.template.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import app.ui.view.setRippleBackground
import message.template.model.ImageButtonViewParams
import message.template.consts.Orientation

@SuppressLint("ViewConstructor")
internal open class BorderedImageTemplateView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RoundedImageView(context, attrs, defStyleAttr) {

    init {
        layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        scaleType = ScaleType.FIT_CENTER
        setRippleBackground(background)
    }

    fun bindParams(params: ImageButtonViewParams, orientation: Orientation) {
        viewParams = params
        // init has already assigned layout params, so this works even before the view is added to
        // a parent.
        params.applyTo(context, layoutParams, orientation)
        params.metaData?.let {
            setImageSize(it.pixelWidth, it.pixelHeight)
        }
        params.imageStyle.apply(this)
        params.viewStyle.applyTo(this, hasBorder = true)
        loadUrl(params.imageUrl)
        // Reapplied because viewStyle.applyTo runs after the init call and may replace the
        // background; the ripple is built on whatever background is current.
        setRippleBackground(background)
    }
}
