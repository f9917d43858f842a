/*
 * Holds two composable lambdas for lazy list items, kept as object fields so each is created once.
 * Both draw a spacer of the theme's extra-large spacing height.
 */
package zallefen.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme3.ThemeValues
import androidx.compose.foundation.lazy.LazyItemScope

internal object ZalleFenFinderIndicatorSingletons {
  internal val indicatorSpacerLambda: @Composable LazyItemScope.() -> Unit = {
    Spacer(
      modifier = Modifier.height(ThemeValues.spacings.extraLarge),
    )
  }

  /**
   * Draws the same spacer as indicatorSpacerLambda but is a separate lambda instance.
   */
  internal val indicatorSpacerLambdaAlt: @Composable LazyItemScope.() -> Unit = {
    Spacer(
      modifier = Modifier.height(ThemeValues.spacings.extraLarge),
    )
  }

}
