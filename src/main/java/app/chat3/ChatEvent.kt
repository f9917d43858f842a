/*
 * Defines every event the chat layer can report as a sealed set of data classes, each carrying
 * only its own payload, so a when over ChatEvent can be exhaustive.
 */
package app.chat3

public sealed class ChatEvent {
  public data class AuthenticationFailed(val error: Throwable) : ChatEvent()
  public data class ConnectionStatusChanged(val connectionStatus: ConnectionStatus2) : ChatEvent()
  public data class ConversationAdded(val conversationId: String) : ChatEvent()
  /**
   * Unlike ConversationStarted, this event may carry no conversationId, so consumers must handle
   * null.
   */
  public data class ConversationOpened(
    val id: String,
    val conversationId: String?,
    val timestamp: Long,
  ) : ChatEvent()

  public data class ConversationStarted(
    val id: String,
    val conversationId: String,
    val timestamp: Long,
  ) : ChatEvent()

  /**
   * Carries all validation errors together, not one event per error.
   */
  public data class FieldValidationFailed(val errors: List<Throwable>) : ChatEvent()
  public data class MessagesShown(
    val id: String,
    val conversationId: String,
    val timestamp: Long,
    val messages: List<ZendeskMessage>,
  ) : ChatEvent()

  public data class SendMessageFailed(val cause: Throwable) : ChatEvent()
  public data class UnreadMessageCountChanged(val currentUnreadCount: Int) : ChatEvent()
}
