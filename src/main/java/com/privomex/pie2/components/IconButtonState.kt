package com.privomex.pie2.components

import androidx.compose.runtime.Immutable

/**
 * Only Loading carries data, a content description; Disabled and Enabled hold none.
 */
@Immutable
sealed interface IconButtonState {

    @Immutable
    data class Loading(val contentDescription: String?) : IconButtonState

    @Immutable
    data object Disabled : IconButtonState

    @Immutable
    data object Enabled : IconButtonState

    companion object
}
