/*
 * Holds two composable lambdas that show sample PieDivider variants in a centred column; the
 * second places that same column inside a Material Surface.
 */
package com.privomex.pie.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import theme.PieTheme

object DividerComposableSingletons {
  /**
   * A val in an object is created once, so every caller gets the same lambda instance.
   */
  val dividerColumnLambda: @Composable () -> Unit =
    @Composable {
      Column(
        verticalArrangement = Arrangement.spacedBy(PieTheme.spacings.medium.size),
        horizontalAlignment = Alignment.CenterHorizontally,
      ) {
        // This padding adds to the column's medium spacing around the unlabelled divider.
        PieDivider(
          modifier = Modifier.padding(vertical = PieTheme.spacings.medium.size),
        )

        PieDivider(
          label = "Label",
        )

        PieDivider(
          label =
          "Label with a very very long text that should force a line wrap",
        )

        // The explicit height gives the vertical divider a fixed 100 dp extent.
        PieDivider(
          modifier = Modifier.height(100.dp),
          orientation = Orientation.Vertical,
        )
      }
    }

  val dividerSurfaceLambda: @Composable () -> Unit =
    @Composable {
      // The column lambda is passed as the content as is, with no wrapper lambda.
      Surface(
        content = dividerColumnLambda,
      )
    }
}
