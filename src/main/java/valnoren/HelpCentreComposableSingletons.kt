/*
 * Holds composable lambdas as singletons: a fixed-message error view with a no-op retry, and a
 * Surface wrapping it.
 */
package valnoren

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable

object HelpCentreComposableSingletons {
  private val errorRetryContent = @Composable {
          HelpErrorWithRetry("Hello there's an error here!", onRetryButtonClicked = {})
      }
    
  val surfaceContent = @Composable {
          Surface(content = errorRetryContent)
      }

}
