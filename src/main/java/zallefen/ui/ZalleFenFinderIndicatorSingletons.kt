package zallefen.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.x4_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme3.ThemeValues
import androidx.compose.foundation.lazy.LazyItemScope

internal object ZalleFenFinderIndicatorSingletons {
  internal val indicatorSpacerLambda: @Composable LazyItemScope.() -> Unit = {
    Spacer(
      modifier = x4_2.i(Modifier,
          ThemeValues.spacings.i()),
    )
  }

  internal val indicatorSpacerLambdaAlt: @Composable LazyItemScope.() -> Unit = {
    Spacer(
      modifier = x4_2.i(Modifier,
          ThemeValues.spacings.i()),
    )
  }

}
