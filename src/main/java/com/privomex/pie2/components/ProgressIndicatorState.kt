/*
 * Holds progress indicator states; Determinate carries a progress Float.
 */
package com.privomex.pie2.components

import androidx.compose.runtime.Immutable

@Immutable
sealed interface ProgressIndicatorState {


    data class Determinate(
        val progress: Float,
    ) : ProgressIndicatorState
}
