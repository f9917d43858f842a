package com.privomex.assistant.sdk.realtime

/**
 * Helper class to interrupt the assistant's ongoing speech
 */
internal class ResetInputBufferTask(
    private val service: RtaCallService
) {
    suspend operator fun invoke() {
        // Delegates to the service's interruptAiTalking; this class only adds a callable wrapper.
        service.interruptAiTalking("")
    }
}
