/*
 * Defines two immutable card actions, close and back, each wrapping an AccessibleAction that
 * callers read through the shared action property.
 */
package com.privomex.pie2.components

import androidx.compose.runtime.Immutable
import app.ui.AccessibleAction

@Immutable
sealed class CardAction2 {
    abstract val action: AccessibleAction
    @Immutable
    data class CloseAction(override val action: AccessibleAction) : CardAction2()
    @Immutable
    data class BackAction(override val action: AccessibleAction) : CardAction2()
}
