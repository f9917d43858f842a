/*
 * Order modes with numeric codes, each serialized as its code string; lookups map a code back to a
 * mode, falling back to a caller-given default.
 */
package com.privomex.legacy.takeaway.prefs

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class OrderMode(val type: Int, val typeName: String) {
  @SerialName("1")
  DELIVERY(1, "DELIVERY"),
  @SerialName("2")
  DELIVERY_AND_PICKUP(2, "DELIVERY_AND_PICKUP"),
  @SerialName("3")
  PICKUP(3, "PICKUP"),
  @SerialName("4")
  DINE_IN(4, "DINE_IN"),
  ;

  fun isOneOf(vararg orderModes: OrderMode): Boolean = this in orderModes.asList()

  /**
   * An argument of DELIVERY_AND_PICKUP always matches, so PICKUP.supports(DELIVERY_AND_PICKUP) is
   * true; any other argument matches only itself.
   */
  fun supports(orderMode: OrderMode) = when (orderMode) {
    DELIVERY_AND_PICKUP -> true
    else -> (this == orderMode)
  }

  private fun compare(typ: Int): Boolean {
    return type == typ
  }

  companion object {
    @JvmStatic
    fun getValue(type: Int, mode: OrderMode): OrderMode {
      return fromTypeOrDefault(type, mode)
    }
    fun fromTypeOrDefault(id: Int, defaultValue: OrderMode): OrderMode {
      // An unknown code, such as 7, returns defaultValue.
      return OrderMode.entries.find { it.compare(id) } ?: defaultValue
    }
  }
}
