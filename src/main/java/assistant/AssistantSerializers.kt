/*
 * Supplies a serializers module that lets assistant realtime events decode even when their
 * polymorphic type name is unrecognised.
 */
package assistant

import com.privomex.assistant.sdk.clients.realtime.model.events.server.ConversationEvent
import com.privomex.assistant.sdk.clients.realtime.model.events.server.model.CardAction
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.polymorphic

object AssistantSerializers {

    // Unrecognised event and card action types fall back to their Unknown serializers.
    val module: SerializersModule = SerializersModule {
        // The module takes effect only when registered on the format instance that decodes these
        // types.
        polymorphic(ConversationEvent::class) {
            defaultDeserializer { ConversationEvent.UnknownEvent.serializer() }
        }
        polymorphic(CardAction::class) {
            defaultDeserializer { CardAction.Unknown.serializer() }
        }
    }
}
