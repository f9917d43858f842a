/*
 * Models an icon button as enabled or loading, with an optional description string in the loading
 * state; PieIconButton uses ControlState2 instead.
 */
package com.privomex.pie.components

import androidx.compose.runtime.Immutable

@Immutable
sealed interface IconButtonState {

        @Immutable
        data object Enabled : IconButtonState
    
        @Immutable
        data class Loading(
            val contentDescription: String? = null
        ) : IconButtonState

}
