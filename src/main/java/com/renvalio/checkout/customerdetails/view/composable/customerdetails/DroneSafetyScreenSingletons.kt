/*
 * Keeps one composable lambda that draws DroneSafetyScreen with four empty callbacks.
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import androidx.compose.runtime.Composable

internal object DroneSafetyScreenSingletons {
  val lambda: @Composable () -> Unit = {
    DroneSafetyScreen(
      { },
      { },
      { },
      { },
    )
  }
}
