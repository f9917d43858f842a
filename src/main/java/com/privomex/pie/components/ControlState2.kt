/*
 * Models a control as enabled, or disabled with an attached label string.
 */
package com.privomex.pie.components

import androidx.compose.runtime.Immutable

@Immutable
sealed interface ControlState2 {
    @Immutable
    data object EnabledState : ControlState2 {
        /**
         * The enabled object prints as "Enabled" rather than its data-object default name.
         */
        override fun toString() = "Enabled"
    }

    @Immutable
    data class DisabledState(val label: String) : ControlState2
}
