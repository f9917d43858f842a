/*
 * Passes each realtime audio-done event, unchanged, to the audio player's enqueueAudioDone.
 */
package http.client2

import app.audio.RtaAudioPlayer
import app.realtime.EventHandler
import com.privomex.assistant.sdk.clients.realtime.model.events.server.ConversationEvent

class ResponseAudioDoneHandler(
        private val audioPlayer: RtaAudioPlayer,
) : EventHandler<ConversationEvent.ResponseAudioDoneEvent>() {
    override suspend fun handle(event: ConversationEvent.ResponseAudioDoneEvent) {
        audioPlayer.enqueueAudioDone(event)
    }
}
