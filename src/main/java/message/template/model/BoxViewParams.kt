/*
 * Describes a container view in a message template that holds child ViewParams laid out along one
 * orientation, and is read from JSON by kotlinx.serialization under the type name "box". When
 * omitted, width defaults to flex 0 and height to flex 1. Equality, hashing and toString are
 * written by hand over the same eight properties, so any new property must be added to all three
 * to keep equal boxes hashing alike.
 */
package message.template.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import message.template.consts.Orientation
import message.template.consts.SizeMode
import message.template.consts.ViewType

@Serializable
@SerialName("box")
class BoxViewParams(
    val type: ViewType,

    override val action: Action2? = null,
    override val width: SizeSpec = SizeSpec(SizeMode.Flex, 0),
    override val height: SizeSpec = SizeSpec(SizeMode.Flex, 1),

    val viewStyle: ViewStyle = ViewStyle(),
    val align: Align = Align(),
    @SerialName("layout")
    val orientation: Orientation = Orientation.Row,

    val items: List<ViewParams>? = null,
) : ViewParams() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BoxViewParams) return false

        if (type != other.type) return false
        if (action != other.action) return false
        if (width != other.width) return false
        if (height != other.height) return false
        if (viewStyle != other.viewStyle) return false
        if (align != other.align) return false
        if (orientation != other.orientation) return false
        // List equality compares children in order, so two boxes are equal only when their child
        // views are pairwise equal by their own equals.
        if (items != other.items) return false

        return true
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        // A null action or items list adds 0 to the hash, matching equals, which treats two nulls
        // as equal.
        result = 31 * result + (action?.hashCode() ?: 0)
        result = 31 * result + width.hashCode()
        result = 31 * result + height.hashCode()
        result = 31 * result + viewStyle.hashCode()
        result = 31 * result + align.hashCode()
        result = 31 * result + orientation.hashCode()
        result = 31 * result + (items?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "BoxViewParams(type=$type, action=$action, width=$width, height=$height, viewStyle=$viewStyle, align=$align, orientation=$orientation, items=$items)"
    }
}
