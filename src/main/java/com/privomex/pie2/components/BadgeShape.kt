/*
 * Closed set of badge shapes: text, circle, pill, a box with its own corner shape, and two count
 * constants that each hold a fixed integer.
 */
package com.privomex.pie2.components

import androidx.compose.runtime.Immutable
import androidx.compose.ui.unit.dp

import androidx.compose.foundation.shape.CornerBasedShape
import androidx.compose.foundation.shape.RoundedCornerShape

@Immutable
sealed interface BadgeShape {
  @Immutable
  data object Text : BadgeShape

  @Immutable
  data object Circle : BadgeShape

  @Immutable
  data class Box(val corners: CornerBasedShape = RoundedCornerShape(0.dp)) : BadgeShape

  @Immutable
  data object Pill : BadgeShape

  @Immutable
  enum class BadgeCount(val count: Int) : BadgeShape {
    Single(1),
    Full(5),
  }
}
