/*
 * Describes a template text element decoded under the "text" tag, adding text content, an optional
 * line limit and a TextStyle2 to the shared view parameters.
 */
package message.template.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import message.template.consts.SizeMode
import message.template.consts.ViewType

/**
 * When absent from the input, width defaults to flex 0 and height to flex 1; text has no default,
 * so decoding fails without it.
 */
@Serializable
@SerialName("text")
public data class TextViewParams(
    val type: ViewType,
    override val action: Action2? = null,
    override val width: SizeSpec = SizeSpec(SizeMode.Flex, 0),
    override val height: SizeSpec = SizeSpec(SizeMode.Flex, 1),
    val viewStyle: ViewStyle = ViewStyle(),
    val align: Align = Align(),
    val text: String,
    val maxTextLines: Int? = null,
    val textStyle: TextStyle2 = TextStyle2(),
) : ViewParams()
