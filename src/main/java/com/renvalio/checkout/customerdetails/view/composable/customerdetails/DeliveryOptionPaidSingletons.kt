/*
 * Holds two fixed composable lambdas that each draw a PaidDeliveryOption with the same price text
 * and 5 dp padding inside a white Box; they differ only in the second boolean argument and in the
 * click handler passed.
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

public object DeliveryOptionPaidSingletons {
  private fun onUnselectedOptionClick() {
  }

  private fun onSelectedOptionClick() {
  }

  /**
   * Passes true for both boolean arguments and sends clicks to onSelectedOptionClick.
   */
  public val deliveryOptionPaidLambda1: @Composable () -> Unit = {
    Box(
      modifier = Modifier.background(Color.White)
    ){
      PaidDeliveryOption(
      "₴20.14",
      true,
      true,
      Modifier.padding(5.dp),
      onClick = ::onSelectedOptionClick
    )}
  }

  /**
   * Matches the first lambda except that the second boolean is false and clicks go to
   * onUnselectedOptionClick.
   */
  public val deliveryOptionPaidLambda2: @Composable () -> Unit = {
    Box(
      modifier = Modifier.background(Color.White)
    ) {
      PaidDeliveryOption(
        "₴20.14",
        true,
        false,
        Modifier.padding(5.dp),
        onClick = ::onUnselectedOptionClick
      )
    }
  }
}
