/*
 * One status-history entry; status is the imported app.order.codes.OrderStatus.
 */
package app.basket5

import app.order.codes.OrderStatus

data class StatusHistoryItem (
  val dueDate: String,
  val status: OrderStatus,
  val confidence: String,
  val reason: String,
  val timestamp: String
)
