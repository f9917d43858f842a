/*
 * Describes one image element of a message template, decoded from JSON. imageUrl has no default,
 * so it must be present. An omitted width becomes a flex size of 0, and an omitted height a flex
 * size of 1.
 */
package message.template.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator
import message.template.consts.SizeMode
import message.template.consts.ViewType

/**
 * The serial name image identifies this subclass when ViewParams is decoded polymorphically.
 */
@Serializable
@SerialName("image")
@JsonClassDiscriminator("type")
data class ImageViewParams(
    val type: ViewType,
    override val action: Action2? = null,
    override val width: SizeSpec = SizeSpec(SizeMode.Flex, 0),
    override val height: SizeSpec = SizeSpec(SizeMode.Flex, 1),
    val viewStyle: ViewStyle = ViewStyle(),
    val imageUrl: String,
    val metaData: MetaData? = null,
    val imageStyle: ImageStyle = ImageStyle(),
    ): ViewParams()
