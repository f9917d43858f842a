/*
 * Models an action's availability as one of three states; only Loading carries data, an optional
 * content description.
 */
package com.privomex.pie2.components

import androidx.compose.runtime.Immutable

@Immutable
sealed interface ActionState {
    @Immutable
    data object Enabled : ActionState

    @Immutable
    data object Disabled : ActionState

    @Immutable
    data class Loading(
        val contentDescription: String? = null,
    ) : ActionState

    companion object
}
