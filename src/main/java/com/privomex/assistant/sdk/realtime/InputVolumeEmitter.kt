/*
 * Emits its float level to the service's level channel when invoked.
 */
package com.privomex.assistant.sdk.realtime

internal class InputVolumeEmitter(
    private val service: RtaCallService,
    private val level: Float,
) {
    suspend operator fun invoke() {
        service.getLevelChannel().emit(level)
    }
}
