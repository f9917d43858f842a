/*
 * Passes each realtime audio delta event, unchanged, to the audio player's enqueueAudioDelta.
 */
package http.client2

import app.audio.RtaAudioPlayer
import app.realtime.EventHandler
import com.privomex.assistant.sdk.clients.realtime.model.events.server.ConversationEvent

class ResponseAudioDeltaHandler(
        private val audioPlayer: RtaAudioPlayer,
) : EventHandler<ConversationEvent.ResponseAudioDeltaEvent>() {
    override suspend fun handle(event: ConversationEvent.ResponseAudioDeltaEvent) {
        audioPlayer.enqueueAudioDelta(event)
    }
}
