package app.snowplow2

import app.context.ProductContextData

/**
 * Sealed, so a when over it is exhaustive; the subtypes share one payload and differ only by type.
 */
sealed class LimitQuantityReachedEvent {
  data class LimitQuantityReachedOnMenuItemEventData(val productContextData: ProductContextData) : LimitQuantityReachedEvent()
  data class LimitQuantityReachedOnItemSelectorEventData(val productContextData: ProductContextData) : LimitQuantityReachedEvent()
  data class LimitQuantityReachedOnBasketPageEventData(val productContextData: ProductContextData) : LimitQuantityReachedEvent()
}
