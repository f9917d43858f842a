package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import androidx.compose.runtime.Composable
import app.checkout.DisplayDeliveryModelOption
import drawables.PieIconIds

/**
 * Each preview lambda is created once with this object and reused; the callbacks do nothing, so
 * the selected and highlighted flags stay fixed.
 */
object DeliveryMethodSingletons {

  val courierPreview = @Composable {
    DeliveryMethod(
      deliveryModelOption = DisplayDeliveryModelOption(
        titleText = "Courier",
        iconId = PieIconIds.ic_pie_travel_transport_moped,
        null,
        null,
      ),
      isSelected = false,
      highlighted = false,
      onSelectDeliveryMethod = { _ -> },
      onToggle = { _, _ -> },
    )
  }
  /**
   * Selected without highlight; droneHighlightedPreview swaps both flags, so each state shows
   * alone.
   */
  val droneSelectedPreview = @Composable {
    DeliveryMethod(
      deliveryModelOption = DisplayDeliveryModelOption(
        titleText = "Drone",
        iconId = PieIconIds.ic_pie_misc_drone,
        null,
        null,
      ),
      isSelected = true,
      highlighted = false,
      onSelectDeliveryMethod = { _ -> },
      onToggle = { _, _ -> },
    )
  }
  val droneHighlightedPreview = @Composable {
    DeliveryMethod(
      deliveryModelOption = DisplayDeliveryModelOption(
        titleText = "Drone",
        iconId = PieIconIds.ic_pie_misc_drone,
        null,
        null,
      ),
      isSelected = false,
      highlighted = true,
      onSelectDeliveryMethod = { _ -> },
      onToggle = { _, _ -> },
    )
  }
  /**
   * Both flags false: the baseline the other drone previews differ from.
   */
  val dronePreview = @Composable {
    DeliveryMethod(
      deliveryModelOption = DisplayDeliveryModelOption(
        titleText = "Drone",
        iconId = PieIconIds.ic_pie_misc_drone,
        null,
        null,
      ),
      isSelected = false,
      highlighted = false,
      onSelectDeliveryMethod = { _ -> },
      onToggle = { _, _ -> },
    )
  }
}
