/*
 * Models the closed set of message kinds shown in a conversation, each serialized by kotlinx under
 * its SerialName tag with only its content. Ids and didAnimate are @Transient, so decoding gives a
 * fresh random id and a false flag.
 */
package com.privomex.assistant.sdk.model

import com.privomex.assistant.sdk.clients.assistant.model.UserAssistantResponse
import java.util.UUID
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
sealed class DisplayMessage {

    /**
     * Data-class equality includes this id, so two messages with identical content still compare
     * unequal.
     */
    abstract val id: String

    @Serializable
    @SerialName("Assistant")
    data class Assistant(
        @Transient override val id: String = UUID.randomUUID().toString(),
        val assistantResponse: UserAssistantResponse,
        @Transient var didAnimate: Boolean = false
    ) : DisplayMessage()

    @Serializable
    @SerialName("User")
    data class User(
        @Transient override val id: String = UUID.randomUUID().toString(),
        val message: String
    ) : DisplayMessage()

    @Serializable
    @SerialName("Developer")
    data class Developer(
        @Transient override val id: String = UUID.randomUUID().toString(),
        val message: String
    ) : DisplayMessage()

    @Serializable
    @SerialName("Warning")
    data class Warning(
        @Transient override val id: String = UUID.randomUUID().toString(),
        val message: String,
    ) : DisplayMessage()
}
