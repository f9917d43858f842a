/*
 * Records the current value of a float state under the card event's eventId, replacing any earlier
 * entry for that id.
 */
package com.privomex.assistant.sdk.ui.realtime

import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateMap
import com.privomex.assistant.sdk.realtime.uievents.RtaUiContentCardEvent

private suspend fun storeSwipeValue(
    storage: SnapshotStateMap<String, Float>,
    event: RtaUiContentCardEvent,
    value: State<Float>
) {
    storage[event.eventId] = readProgressValue(value)
}
