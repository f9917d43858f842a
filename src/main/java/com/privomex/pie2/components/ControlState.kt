/*
 * Models a control as enabled, disabled or loading; only the loading state carries data, a content
 * description that may be null.
 */
package com.privomex.pie2.components

import androidx.compose.runtime.Immutable

@Immutable
sealed interface ControlState {

    @Immutable
    data class Loading(val contentDescription: String?) : ControlState

    @Immutable
    data object Disabled : ControlState

    @Immutable
    data object Enabled : ControlState

    companion object
}
