/*
 * Builds the credit component from fixed sample amounts and a pass name, and exposes a second
 * composable that places it inside a Material Surface.
 */
package com.renvalio.orders.ui.orderdetails.composable

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import app.order.model.BriroTixCreditUiModel

internal object BriroTixCreditComposableSingletons {
  private val creditComponent: @Composable () -> Unit = {
    BriroTixCreditComponent(BriroTixCreditUiModel("£10", "£5", "Meal Pass+"))
  }

  val creditComponentPreview: @Composable () -> Unit = {
    Surface(content = creditComponent)
  }
}
