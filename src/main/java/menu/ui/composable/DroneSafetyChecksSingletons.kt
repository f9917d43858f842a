package menu.ui.composable

import androidx.compose.runtime.Composable

// Shared composable content for the drone safety checks screen.
public object DroneSafetyChecksSingletons {
  // Screen with no-op click handlers.
  public val screenContent: @Composable () -> Unit = {
    DroneSafetyChecksScreen({}, {})
  }
}
