/*
 * Maps service type hints and fulfilment types to fulfilment modes. A hint matches a mode's raw
 * value ignoring case, and an unmatched hint falls back to PREFER_DELIVERY. Each fulfilment type
 * maps to its matching REQUIRE mode.
 */
package menu.domain.mapper

import app.domain.FulfilmentMode
import app.order.fulfillment.FulfillmentType

internal class ServiceTypeMapper {

  fun fromRawValue(serviceTypeHint: String?): FulfilmentMode {
    return FulfilmentMode.values().firstOrNull { mode ->
      mode.rawValue.equals(serviceTypeHint, true)
    } ?: FulfilmentMode.PREFER_DELIVERY
  }

  fun fromServiceType(serviceType: FulfillmentType): FulfilmentMode {
    return when (serviceType) {
      FulfillmentType.COLLECTION -> FulfilmentMode.REQUIRE_COLLECTION
      FulfillmentType.DELIVERY -> FulfilmentMode.REQUIRE_DELIVERY
      FulfillmentType.DINE_IN -> FulfilmentMode.REQUIRE_DINE_IN
    }
  }
}
