/*
 * Describes a cascade view as serializable data: the shared ViewParams action and size fields,
 * plus a view style, a cascade style and a list of nested templates.
 */
package message.template.model

import message.template.consts.SizeMode
import message.template.consts.ViewType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

/**
 * When serialized polymorphically, the JSON key "type" carries the name "cascadeView"; only type
 * and items must be present when decoding, and every other field falls back to its default.
 */
@Serializable
@SerialName("cascadeView")
@JsonClassDiscriminator("type")
data class CascadeViewParams(
  val type: ViewType,
  override val action: Action2? = null,
  override val width: SizeSpec = SizeSpec(SizeMode.Flex, 0),
  override val height: SizeSpec = SizeSpec(SizeMode.Flex, 1),
  val viewStyle: ViewStyle = ViewStyle(),

  val items: List<TemplateParams>,
  val cascadeStyle: CascadeStyle = CascadeStyle(),
) : ViewParams() {

}
