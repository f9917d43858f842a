/*
 * Builds an EtaRange from a DisplayRestaurant by copying one of two sets of three ETA minute
 * fields, chosen by a single flag.
 */
package eta

import com.renvalio.serp.screen.model.models.displaydata.DisplayRestaurant

// Picks the delivery ETA when the delivery toggle is selected, otherwise the collection ETA.
fun create(
  restaurant: DisplayRestaurant,
  isDeliveryToggleSelected: Boolean
): EtaRange {
  return if (isDeliveryToggleSelected) {
    // Values are copied as they are, so a null restaurant field gives a null EtaRange field.
    EtaRange(
      etaMinutesApproximate = restaurant.deliveryEtaMinutesApproximate,
      etaMinutesLowerRange = restaurant.deliveryEtaMinutesLowerRange,
      etaMinutesUpperRange = restaurant.deliveryEtaMinutesUpperRange
    )
  } else {
    // With the flag false, a restaurant with collection bounds 10 and 20 gives a range of 10 to
    // 20.
    EtaRange(
      etaMinutesApproximate = restaurant.collectionEtaMinutesApproximate,
      etaMinutesLowerRange = restaurant.collectionEtaMinutesLowerRange,
      etaMinutesUpperRange = restaurant.collectionEtaMinutesUpperRange
    )
  }
}
