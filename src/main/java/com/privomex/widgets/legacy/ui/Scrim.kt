package com.privomex.widgets.legacy.ui

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput

/**
 * The dimmed layer behind the legacy bottom sheet: fades in while [visible] and calls
 * [onDismissRequest] when tapped. Once hidden it fades out and lets touches through.
 */
@Composable
internal fun Scrim(
    color: Color,
    onDismissRequest: () -> Unit,
    visible: Boolean,
) {
    val alpha by animateFloatAsState(targetValue = if (visible) 1f else 0f, label = "scrim")
    val dismissModifier = if (visible) {
        Modifier.pointerInput(onDismissRequest) { detectTapGestures { onDismissRequest() } }
    } else {
        Modifier
    }
    Canvas(Modifier.fillMaxSize().then(dismissModifier)) {
        drawRect(color = color, alpha = alpha)
    }
}
