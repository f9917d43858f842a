/*
 * Maps a conversation to and from JSON with kotlinx-serialization; the "_id" key fills id.
 */
package rest.model

import app.chat.model.RoutingState
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * If routingStatus is missing, it decodes to RoutingState.UNKNOWN. Metadata values are contextual
 * Any, so the serializers module needs a serializer registered for Any.
 */
@Serializable
@SerialName("zendesk.conversationkit.android.internal.rest.model.ConversationDto")
data class ConversationDto(
    @SerialName("_id")
    val id : String,
    val displayName : String?,
    val description : String?,
    val iconUrl : String?,
    val type: String,
    val isDefault : Boolean,
    val appMakers : List<String>?,
    val appMakerLastRead : Double?,
    val lastUpdatedAt : Double?,
    val participants : List<ParticipantDto>?,
    val messages : List<MessageDto>?,
    val status: String?,
    val metadata : Map<String, @Contextual Any>?,
    val routingStatus : RoutingState = RoutingState.UNKNOWN,
    val createdAt : Double?,
)
