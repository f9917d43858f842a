package com.renvalio.menu.valvivan.composable

import androidx.compose.runtime.MutableState

/**
 * An offset of 50 gives 0.4 and 125 gives 1.0. Larger offsets go above 1, because nothing caps the
 * result.
 */
internal fun HeaderProgressUpdater(state: MutableState<Float>, scrollOffset: Int) {
    // Stays at zero until the offset passes 10.
    state.value =
        if (scrollOffset > 10) {
            (scrollOffset * 0.8f) / 100
        } else {
            0f
        }
}
