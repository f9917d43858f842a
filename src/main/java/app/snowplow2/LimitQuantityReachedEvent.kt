/*
 * Three sealed variants, each wrapping the same product context data and differing only by their
 * type.
 */
package app.snowplow2

import app.context.ProductContextData

sealed class LimitQuantityReachedEvent {
  data class MenuItem(val productContextData: ProductContextData) : LimitQuantityReachedEvent()
  data class ItemSelector(val productContextData: ProductContextData) : LimitQuantityReachedEvent()
  data class BasketPage(val productContextData: ProductContextData) : LimitQuantityReachedEvent()
}
