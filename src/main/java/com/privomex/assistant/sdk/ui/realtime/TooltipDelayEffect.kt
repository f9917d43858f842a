package com.privomex.assistant.sdk.ui.realtime

import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState

/**
 * Shows the tooltip once the received time is past [startTime] while [enabled] is set.
 */
private class TooltipDelayEffect(
    private val enabled: MutableState<Boolean>,
    private val startTime: MutableLongState,
    private val showTooltip: MutableState<Boolean>
) : suspend (Long) -> Unit {
    /**
     * Strictly greater, so a frame at exactly startTime does not show it. Nothing here ever clears
     * showTooltip.
     */
    override suspend fun invoke(frameTime: Long) {
        if (enabled.value && frameTime > startTime.longValue) showTooltip.value = true
    }
}
