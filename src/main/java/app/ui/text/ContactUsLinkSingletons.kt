/*
 * Holds a composable sample that renders a fixed sentence through TextWithLinks with two links,
 * "contact us" and "help", whose click handlers do nothing; the preview uses it.
 */
package app.ui.text

import androidx.compose.runtime.Composable
import app.theme3.AppTheme

internal object ContactUsLinkSingletons {
  val linkLambda: @Composable () -> Unit = {
    TextWithLinks(
      input = "Hello, world! You can contact us and we help you.",
      style = AppTheme.typography.bodyText,
      links =
        listOf(
          "contact us" to {},
          "help" to {},
        ),
    )
  }
}
