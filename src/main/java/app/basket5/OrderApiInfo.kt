/*
 * Pairs an order API name with a conversation id that may be null.
 */
package app.basket5

data class OrderApiInfo(
  val name: String,
  val conversationId: String?
)
