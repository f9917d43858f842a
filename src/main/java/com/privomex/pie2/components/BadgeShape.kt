package com.privomex.pie2.components

import androidx.compose.runtime.Immutable
import androidx.compose.ui.unit.dp

import shape.AppShape
import shape.AppShapes

@Immutable
sealed interface BadgeShape {
  @Immutable
  data object Text : BadgeShape

  @Immutable
  data object Circle : BadgeShape

  @Immutable
  data class Box(val corners: AppShape = AppShapes.rounded(0.dp)) : BadgeShape

  @Immutable
  data object Pill : BadgeShape

  @Immutable
  enum class BadgeCount(val count: Int) : BadgeShape {
    Single(1),
    Full(5),
  }
}
