package com.privomex.pie.utils

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.NoInspectorInfo
import androidx.compose.ui.platform.isDebugInspectorInfoEnabled

private fun Modifier.applyShadow(
  shadow: Shadow,
  shape: Shape
): Modifier {
  // The inspector lambda is built only when debug inspector info is on. Otherwise the shared
  // NoInspectorInfo is passed.
  return this.then(
    ShadowElement(
      shadow, shape,
      if (isDebugInspectorInfoEnabled) {
        {
          name = "Shadow"
          properties["shadow"] = shadow
          properties["shape"] = shape
        }
      } else {
        NoInspectorInfo
      }
    )
  )
}

/**
 * Applies a list of [shadows] to the shape on this modifier.
 *
 * @param shadows A list of shadows applied to specified shape.
 * @param shape The shape applied to the shadow.
 */
public fun Modifier.applyShadows(shadows: List<Shadow>, shape: Shape = RectangleShape): Modifier {
  var modifier: Modifier = this
  // Each shadow adds its own element. Earlier shadows draw first, so later ones paint over them.
  // An empty list returns the receiver unchanged.
  shadows.forEach { currentShadow ->
    modifier = modifier.applyShadow(currentShadow, shape)
  }
  return modifier
}
