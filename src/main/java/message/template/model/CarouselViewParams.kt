/*
 * Describes a carousel view in a message template: its type, optional action, width and height
 * specs, view style, child templates and carousel spacing. It extends ViewParams, overriding its
 * action, width and height, and is serialized polymorphically under the name carouselView.
 * Equality, hashing and text form all cover the same seven properties.
 */
package message.template.model

import message.template.consts.SizeMode
import message.template.consts.ViewType
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

/**
 * JsonClassDiscriminator is an experimental kotlinx.serialization API, so the opt-in is needed.
 */
@OptIn(ExperimentalSerializationApi::class)
@Serializable
@SerialName("carouselView")
@JsonClassDiscriminator("type")
class CarouselViewParams(
    val type: ViewType,
    override val action: Action2? = null,
    override val width: SizeSpec = SizeSpec(SizeMode.Flex, 0),
    override val height: SizeSpec = SizeSpec(SizeMode.Flex, 1),
    val viewStyle: ViewStyle = ViewStyle(),
    val items: List<TemplateParams>,
    val carouselStyle: CarouselStyle = CarouselStyle()
) : ViewParams() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CarouselViewParams) return false

        if (type != other.type) return false
        if (action != other.action) return false
        if (width != other.width) return false
        if (height != other.height) return false
        if (viewStyle != other.viewStyle) return false
        // Lists compare element by element, so the same templates in a different order make two
        // instances unequal.
        if (items != other.items) return false
        if (carouselStyle != other.carouselStyle) return false

        return true
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        // A null action adds 0, so two instances whose actions are both null, and are therefore
        // equal, also hash alike.
        result = 31 * result + (action?.hashCode() ?: 0)
        result = 31 * result + width.hashCode()
        result = 31 * result + height.hashCode()
        result = 31 * result + viewStyle.hashCode()
        result = 31 * result + items.hashCode()
        result = 31 * result + carouselStyle.hashCode()
        return result
    }

    override fun toString(): String {
        return "CarouselViewParams(type=$type, action=$action, width=$width, height=$height, viewStyle=$viewStyle, items=$items, carouselStyle=$carouselStyle)"
    }


}
