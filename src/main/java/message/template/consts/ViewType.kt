package message.template.consts

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A template view's kind: the "type" of each item in the template JSON, the same names as the view
 * params' serial names.
 */
@Serializable
enum class ViewType {
    @SerialName("box")
    Box,

    @SerialName("text")
    Text,

    @SerialName("image")
    Image,

    @SerialName("textButton")
    TextButton,

    @SerialName("imageButton")
    ImageButton,

    @SerialName("carouselView")
    CarouselView,

    @SerialName("cascadeView")
    CascadeView,
}
