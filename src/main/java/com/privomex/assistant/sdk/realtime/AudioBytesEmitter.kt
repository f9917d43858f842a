package com.privomex.assistant.sdk.realtime

/**
 * Helper class to emit audio bytes to the audioOutChannel
 */
internal class AudioBytesEmitter(
    private val service: RtaCallService,
    private val bytes: ByteArray,
) {
    /**
     * Every call emits the same array that was given at construction.
     */
    suspend operator fun invoke() {
        service.getAudioOutChannel().emit(bytes)
    }
}
