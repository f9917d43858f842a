/*
 * Describes an image button view as serializable data: the shared ViewParams action and size
 * fields, plus an image URL, optional metadata and image styling.
 */
package message.template.model

import message.template.consts.SizeMode
import message.template.consts.ViewType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

/**
 * Polymorphic JSON names this class "imageButton" under the "type" key; decoding requires type and
 * imageUrl, while action and metaData default to null and the remaining fields to their default
 * values.
 */
@Serializable
@SerialName("imageButton")
@JsonClassDiscriminator("type")
data class ImageButtonViewParams(
  val type: ViewType,
  override val action: Action2? = null,
  override val width: SizeSpec = SizeSpec(SizeMode.Flex, 0),
  override val height: SizeSpec = SizeSpec(SizeMode.Flex, 1),
  val viewStyle: ViewStyle = ViewStyle(),
  val imageUrl: String,
  val metaData: MetaData? = null,
  val imageStyle: ImageStyle = ImageStyle(),
) : ViewParams()
