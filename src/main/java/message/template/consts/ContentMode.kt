package message.template.consts

import android.widget.ImageView
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * How an image fills its view (ImageStyle.contentMode), as the view's scale type.
 */
@Serializable
enum class ContentMode(val scaleType: ImageView.ScaleType) {
    @SerialName("aspectFill")
    AspectFill(ImageView.ScaleType.CENTER_CROP),

    @SerialName("aspectFit")
    AspectFit(ImageView.ScaleType.FIT_CENTER),

    @SerialName("scalesToFill")
    ScalesToFill(ImageView.ScaleType.FIT_XY),
}
