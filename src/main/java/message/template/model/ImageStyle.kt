/*
 * Holds optional image display settings read from serialized template data and applies them to an
 * Android ImageView.
 */
package message.template.model

import android.graphics.PorterDuff
import android.widget.ImageView
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import message.template.consts.ContentMode
import mfa.serialization.ColorIntSerializer

@Serializable
@SerialName("com.sendbird.message.template.model.ImageStyle")
data class ImageStyle(
    val contentMode: ContentMode? = null,
    @Serializable(with = ColorIntSerializer::class) val tintColor: Int? = null,
) {

    /**
     * Returns this style, so calls can chain. A null field leaves the view's current setting
     * alone. SRC_ATOP tints only the image's non-transparent pixels.
     */
    fun apply(view: ImageView) = apply {
        // apply ContentMode
        contentMode?.let { view.scaleType = it.scaleType }

        // apply tintColor
        tintColor?.let { view.setColorFilter(it, PorterDuff.Mode.SRC_ATOP) }
    }
}
