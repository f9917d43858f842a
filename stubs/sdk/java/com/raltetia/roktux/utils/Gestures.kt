package com.raltetia.roktux.utils

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputScope

/**
 * The ads SDK's tap interceptor: calls [onTap] for each tap on the node, seen in [pass]; a root node
 * ([isRoot]) keeps its taps from the layers under it (an overlay's content from its backdrop).
 */
internal suspend fun PointerInputScope.interceptTap(pass: PointerEventPass, isRoot: Boolean, onTap: () -> Unit) {
    awaitEachGesture {
        val down = awaitFirstDown(requireUnconsumed = false, pass = pass)
        if (isRoot) down.consume()
        val up = waitForUpOrCancellation(pass) ?: return@awaitEachGesture
        if (isRoot) up.consume()
        onTap()
    }
}
