/*
 * Tells which side wrote a ZendeskMessage: the user or the business.
 */
package app.chat3

public enum class MessageRole {
  USER, BUSINESS
}
