/*
 * Describes a text button view in a message template, read from JSON by kotlinx.serialization
 * under the type name "textButton", with required text and optional action, sizes, style and text
 * style. Equality, hashing and toString are written by hand over the same eight properties, so a
 * property added here must be added to all three to keep equal buttons hashing alike.
 */
package message.template.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import message.template.consts.SizeMode
import message.template.consts.ViewType

@Serializable
@SerialName("textButton")
class ButtonViewParams(

    val type: ViewType,

    override val action: Action2? = null,
    override val width: SizeSpec = SizeSpec(SizeMode.Flex, 0),
    override val height: SizeSpec = SizeSpec(SizeMode.Flex, 1),

    val viewStyle: ViewStyle = ViewStyle(),

    val text: String,
    val maxTextLines: Int = 1,
    val textStyle: TextStyle2? = null,
) : ViewParams() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ButtonViewParams) return false

        if (type != other.type) return false
        if (action != other.action) return false
        if (width != other.width) return false
        if (height != other.height) return false
        if (viewStyle != other.viewStyle) return false
        if (text != other.text) return false
        if (maxTextLines != other.maxTextLines) return false
        if (textStyle != other.textStyle) return false

        return true
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + (action?.hashCode() ?: 0)
        result = 31 * result + width.hashCode()
        result = 31 * result + height.hashCode()
        result = 31 * result + viewStyle.hashCode()
        result = 31 * result + text.hashCode()
        // The Int line count is added directly as its own hash, and a null textStyle on the next
        // line adds 0.
        result = 31 * result + maxTextLines
        result = 31 * result + (textStyle?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ButtonViewParams(type=$type, action=$action, width=$width, height=$height, viewStyle=$viewStyle, text=$text, maxTextLines=$maxTextLines, textStyle=$textStyle)"
    }
}
