/*
 * When invoked, emits the RtaUiNavigateBack UI event to the service's UI events channel.
 */
package com.privomex.assistant.sdk.realtime

import com.privomex.assistant.sdk.realtime.uievents.RtaUiNavigateBack

internal class SessionStartEmitter(
    private val service: RtaCallService,
) {
    suspend operator fun invoke() {
        service.getUiEventsChannel().emit(RtaUiNavigateBack)
    }
}
