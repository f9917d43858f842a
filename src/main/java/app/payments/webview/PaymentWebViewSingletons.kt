/*
 * Holds a composable lambda, with an AnimatedVisibilityScope receiver, that only draws the loading
 * layout.
 */
package app.payments.webview

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable

public object PaymentWebViewSingletons {
  public val `animatedVisibilityLambda`: @Composable AnimatedVisibilityScope.() -> Unit = {
    LoadingLayout()
  }
}
