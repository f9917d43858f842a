package zallefen.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.x4_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme3.ThemeValues
import d0.i_2

internal object ZalleFenFinderIndicatorSingletons {
  internal val indicatorSpacerLambda: @Composable i_2.() -> Unit = {
    Spacer(
      modifier = x4_2.i(Modifier,
          ThemeValues.spacings.i()),
    )
  }

  internal val indicatorSpacerLambdaAlt: @Composable i_2.() -> Unit = {
    Spacer(
      modifier = x4_2.i(Modifier,
          ThemeValues.spacings.i()),
    )
  }

}
