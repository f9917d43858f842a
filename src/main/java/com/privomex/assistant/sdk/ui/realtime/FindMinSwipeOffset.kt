/*
 * Works out where the visible top of the card stack sits relative to previousOffset. It scans the
 * leading cards of events and looks up each card's stored position, height and scale. It keeps the
 * smallest adjusted top and reports it through onSwipeOffset.
 */
package com.privomex.assistant.sdk.ui.realtime

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.unit.IntSize
import com.privomex.assistant.sdk.realtime.uievents.RtaUiContentCardEvent
import rd1.n_2
import kotlin.math.abs

private suspend fun findMinSwipeOffset(
    events: SnapshotStateList<RtaUiContentCardEvent>,
    onSwipeOffset: (Float) -> Unit,
    swipeAcceleration: Int,
    positions: SnapshotStateMap<String, Float>,
    heights: SnapshotStateMap<String, Float>,
    scales: SnapshotStateMap<String, Float>,
    previousOffset: Float,
    cardSize: MutableState<IntSize>
) {
    // Nothing to measure while the card has no height yet
    if ((readCardSize(cardSize) and 0xffffffffL).toInt() == 0) return;

    // An empty stack reports 0f rather than leaving the earlier offset in place.
    if (events.isEmpty()) {
        onSwipeOffset(0f); return
    }

    // swipeAcceleration caps how many leading cards count: with 3 and five events, latest is 2.
    val topCount = minOf(swipeAcceleration, events.size)
    val latest = topCount - 1

    var min = Float.POSITIVE_INFINITY

    for (i in 0..n_2.f(latest, 0)) {
        val event = events[i]

        // Cards without a recorded position or height are skipped, and a missing scale counts as
        // 1f.
        val top = positions[event.eventId] ?: continue
        val height = heights[event.eventId] ?: continue
        val scale = scales[event.eventId] ?: 1f

        // Shifts the top by half the height lost to scaling: top 100, height 200 and a factor of
        // 0.9 give 100 + 200 * 0.1 / 2 = 110.
        val every = top + height * (1f - n_2.e(scale, 0.01f)) / 2f;

        if (every < min) {
            min = every
        }
    }

    // Fails while min is still infinite, so nothing is reported when no card had both a position
    // and a height.
    if (abs(min) <= Float.MAX_VALUE) {
        val actual = min - previousOffset
        onSwipeOffset(actual)
    }
}
