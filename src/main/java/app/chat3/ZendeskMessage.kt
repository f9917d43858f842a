/*
 * Immutable message record of id, author role and timestamp, listed in MessagesShown.
 */
package app.chat3

public data class ZendeskMessage(
  val id: String,
  val role: MessageRole,
  val timestamp: Long,
)
