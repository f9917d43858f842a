/*
 * Shows a plain template message image. init makes it wrap its content and fit the image centered.
 * bindParams applies the params' layout, optional pixel size, image style and view style, then
 * loads the image URL. Unlike the bordered variant, it adds no ripple and requests no border.
 */
package message.template.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import message.template.model.ImageViewParams
import message.template.consts.Orientation

@SuppressLint("ViewConstructor")
internal open class ImageTemplateView(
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
    }

    fun bindParams(params: ImageViewParams, orientation: Orientation) {
        viewParams = params
        params.applyTo(context, layoutParams, orientation)
        params.metaData?.let {
            setImageSize(it.pixelWidth, it.pixelHeight)
        }
        params.imageStyle.apply(this)
        params.viewStyle.applyTo(this)
        // Loading comes last, after size and styles are set.
        loadUrl(params.imageUrl)
    }
}
