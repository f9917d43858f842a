package app.update.ui

import androidx.compose.runtime.Composable
import app.resources3.DrawableResources

public object ComposableSingletons {
  /**
   * ForcedContent with no-op callbacks and inCar set to false.
   */
  public val forcedContentLambda: @Composable () -> Unit = {
    ForcedContent(
      logo = DrawableResources.jet_logo_just_eat,
      inCar = false,
      onWebsite = {},
      onCancel = {},
      onUpgrade = {},
    )
  }
}
