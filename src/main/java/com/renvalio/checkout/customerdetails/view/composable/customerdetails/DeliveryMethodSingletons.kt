package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import androidx.compose.runtime.Composable
import app.checkout.DisplayDeliveryModelOption
import drawables.PieIconIds

/**
 * Each preview lambda is created once with this object and reused; the callbacks do nothing, so
 * the consent and error flags stay fixed.
 */
object DeliveryMethodSingletons {

  val courierPreview = @Composable {
    DeliveryMethod(
      deliveryMethod = DisplayDeliveryModelOption(
        name = "Courier",
        iconRes = PieIconIds.ic_pie_travel_transport_moped,
        null,
        null,
      ),
      hasDroneConsent = false,
      hasError = false,
      navigateToRoute = {},
      storeScrollPosition = { _, _ -> },
    )
  }
  /**
   * With consent and no error; droneHighlightedPreview swaps both flags, so each state shows
   * alone.
   */
  val droneSelectedPreview = @Composable {
    DeliveryMethod(
      deliveryMethod = DisplayDeliveryModelOption(
        name = "Drone",
        iconRes = PieIconIds.ic_pie_misc_drone,
        null,
        null,
      ),
      hasDroneConsent = true,
      hasError = false,
      navigateToRoute = {},
      storeScrollPosition = { _, _ -> },
    )
  }
  val droneHighlightedPreview = @Composable {
    DeliveryMethod(
      deliveryMethod = DisplayDeliveryModelOption(
        name = "Drone",
        iconRes = PieIconIds.ic_pie_misc_drone,
        null,
        null,
      ),
      hasDroneConsent = false,
      hasError = true,
      navigateToRoute = {},
      storeScrollPosition = { _, _ -> },
    )
  }
  /**
   * Both flags false: the baseline the other drone previews differ from.
   */
  val dronePreview = @Composable {
    DeliveryMethod(
      deliveryMethod = DisplayDeliveryModelOption(
        name = "Drone",
        iconRes = PieIconIds.ic_pie_misc_drone,
        null,
        null,
      ),
      hasDroneConsent = false,
      hasError = false,
      navigateToRoute = {},
      storeScrollPosition = { _, _ -> },
    )
  }
}
