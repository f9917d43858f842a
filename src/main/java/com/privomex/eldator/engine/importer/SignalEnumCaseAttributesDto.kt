/*
 * Holds the optional serialized attributes of one signal enum case and turns them into
 * SignalEnumCaseAttributes, narrowing doubles to floats.
 */
package com.privomex.eldator.engine.importer

import kotlinx.serialization.Serializable
import eldator.signal.SignalEnumCaseAttributes

@Serializable
internal data class SignalEnumCaseAttributesDto(
  val scalar: Double? = null,
  val range: RangeDto? = null,
  val color: ColorDto? = null,
  val vector: PointDto? = null,
) {
  /**
   * A field absent from the input stays null in the result; range and vector conversion is left to
   * their own DTO converters.
   */
  fun toSignalAttributes(): SignalEnumCaseAttributes = SignalEnumCaseAttributes(
    scalar = scalar?.toFloat(),
    range = range?.toFloatRange(),
    color = color?.let { c ->
      SignalEnumCaseAttributes.ColorComponents(
        red = c.red.toFloat(),
        green = c.green.toFloat(),
        blue = c.blue.toFloat(),
        alpha = c.alpha.toFloat(),
      )
    },
    vector = vector?.toOffset(),
  )
}
