/*
 * Models the entries of an assistant conversation display as one sealed class with three
 * serializable kinds: assistant turns, developer messages and user messages. Each kind has its own
 * SerialName, which is written as the tag for polymorphic encoding.
 */
package com.privomex.assistant.sdk.vm

import com.privomex.assistant.sdk.realtime.uievents.RtaUiContentCardEvent
import java.util.UUID
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import zenronor.ZenroNorState

/**
 * Being sealed, the class gives kotlinx.serialization a closed set of subclasses to pick from by
 * tag.
 */
@Serializable
sealed class AssistantDisplayMessage {
  abstract val id: String

  /**
   * zenroNor is transient, so it is null after deserialization.
   */
  @Serializable
  @SerialName("assistant.turn")
  data class AssistantTurn(
    override val id: String,
    val responseId: String,
    val text: String = "",
    val isStreaming: Boolean = true,
    val cards: List<RtaUiContentCardEvent> = emptyList(),
    val cardsFirst: Boolean = false,
    @Transient val zenroNor: ZenroNorState? = null,
  ) : AssistantDisplayMessage()

  /**
   * Only message is read from encoded data; id is excluded from encoding.
   */
  @Serializable
  @SerialName("developer.message")
  data class Developer(
    // Not serialized; a fresh id is generated on deserialization.
    @Transient override val id: String = UUID.randomUUID().toString(),
    val message: String,
  ) : AssistantDisplayMessage()

  @Serializable
  @SerialName("user.message")
  data class User(
    override val id: String,
    val message: String,
    val clientMessageId: String,
    val serverMessageId: String? = null,
    val isAudioTranscription: Boolean = false,
    val delivered: Boolean = false,
  ) : AssistantDisplayMessage() {
    companion object {
      /**
       * Derives the id from the client message id, so "abc" gives "user:abc". serverMessageId
       * stays null and delivered stays false.
       */
      fun create(
        text: String,
        clientMessageId: String,
        isAudioTranscription: Boolean,
      ) = User(
        id = "user:$clientMessageId",
        message = text,
        clientMessageId = clientMessageId,
        isAudioTranscription = isAudioTranscription,
      )
    }
  }
}
