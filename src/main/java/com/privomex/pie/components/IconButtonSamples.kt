/*
 * Provides composable sample lambdas for an extra-small primary icon button, drawn bare and on a
 * Surface.
 */
package com.privomex.pie.components

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import app.resources.DrawableIds

internal object IconButtonSamples {
  val iconButtonSample1: @Composable () -> Unit = {
    PieIconButton(
      icon = Icon.Accessible(
        id = DrawableIds.ic_pie_placeholder_placeholder,
        contentDescription = "content description",
      ),
      variant = ButtonStyle.Primary,
      size = ButtonSize.ExtraSmall,
    )
  }

  /**
   * Reuses the first sample, so any change to it shows up here too.
   */
  val iconButtonSample2: @Composable () -> Unit = {
    Surface { iconButtonSample1() }
  }
}
