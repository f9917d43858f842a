/*
 * Holds one composable lambda that shows a collapsed Details pin inside a 300 dp box with a no-op
 * event handler. Its marker state is created through MarkerState.Saver, so it survives
 * configuration changes and process recreation.
 */
package com.renvalio.location.mapvalidation.composable

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.google.maps.android.compose.MarkerState
import pin.PinType

internal object MapValidationPinSingletons {
    val pinContent: @Composable () -> Unit = {
        val pinState = rememberSaveable(saver = MarkerState.Saver) {
            MarkerState()
        }
        Box(
            modifier = Modifier.width(300.dp),
            contentAlignment = Alignment.TopStart,
        ) {
            MapValidationPin(
                expanded = false,
                pinType = PinType.Details(),
                pinState = pinState,
                onPinEvent = { },
            )
        }
    }
}
