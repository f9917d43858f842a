package menu.ui.composable

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.foundation.lazy.LazyItemScope
import app.resources4.StringResources2 as MenuStrings

// Shared composable content for the "why choose drone" list items and the screen itself.
public object WhyChooseDroneSingletons {
  /**
   * Each item is held as a single lambda on this object, so every caller reuses the same instance
   * rather than building a new one.
   */
  public val quickItem: @Composable LazyItemScope.() -> Unit = {
    WhyChooseDroneListItem(stringResource(MenuStrings.why_choose_drone_quick))
  }

  public val accurateItem: @Composable LazyItemScope.() -> Unit = {
    WhyChooseDroneListItem(stringResource(MenuStrings.why_choose_drone_accurate))
  }

  public val funItem: @Composable LazyItemScope.() -> Unit = {
    WhyChooseDroneListItem(stringResource(MenuStrings.why_choose_drone_fun))
  }

  // Screen with no-op click handlers.
  public val screenContent: @Composable () -> Unit = {
    WhyChooseDroneScreen({}, {})
  }
}
