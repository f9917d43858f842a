package com.privomex.assistant.sdk.ui.realtime.cards

import androidx.compose.runtime.MutableState
import com.privomex.assistant.sdk.realtime.uievents.RtaUiContentCardEvent

/**
 * Tap handler for a non-interactive row: when the tap is allowed for the event,
 * marks this row and shows the unsupported-tap hint.
 */
internal class TapAction(
    private val isTapAllowed: (String) -> Boolean,
    private val event: RtaUiContentCardEvent,
    private val index: Int,
    private val unsupportedTapRow: MutableState<Int?>,
    private val unsupportedTapVisible: MutableState<Boolean>,
) : () -> Unit {
    /**
     * Delegates to onTap, so this object can be passed straight in as a click callback.
     */
    override fun invoke() {
        onTap()
    }

    fun onTap() {
        // Taps the predicate rejects for this event change nothing. Otherwise this row becomes the
        // one that shows the hint.
        if (isTapAllowed(event.id)) {
            setIntegerState(unsupportedTapRow, index)
            setBooleanState(unsupportedTapVisible, true)
        }
    }
}
