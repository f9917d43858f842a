/*
 * Eases two level states toward a new pair of readings and records the time at which each smoothed
 * level was last above 0.05.
 */
package com.privomex.assistant.sdk.ui.realtime

import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState

private suspend fun smoothLevels(
    pair: Pair<Float, Float>,
    levelX: MutableState<Float>,
    levelY: MutableState<Float>,
    lastX: MutableLongState,
    lastY: MutableLongState,
) {
    val (l1, l2) = pair
    val smoothingFactor = 0.25f
    // Each call moves a level a quarter of the remaining gap. Starting at 0 with a reading of 1,
    // the level goes to 0.25 and then to 0.4375.
    levelX.value += (l1 - levelX.value) * smoothingFactor
    levelY.value += (l2 - levelY.value) * smoothingFactor

    val now = System.currentTimeMillis()
    // The timestamps are refreshed only while the smoothed value is above the threshold.
    if (levelX.value > 0.05f) lastX.longValue = now
    if (levelY.value > 0.05f) lastY.longValue = now
}
