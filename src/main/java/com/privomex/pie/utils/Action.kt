/*
 * Holds an action's label, click callback and enabled flag, rejecting blank labels and always
 * reporting a button role.
 */
package com.privomex.pie.utils

import androidx.compose.runtime.Immutable
import androidx.compose.ui.semantics.Role

@Immutable
data class Action(
    val label: String,
    val onClick: () -> Unit,
    val enabled: Boolean = true,
) {
    init {
        require(label.isNotBlank()) { "label cannot be blank or empty. Actions must be accessible by Screen Readers!" }
    }

    val role: Role = Role.Button
}
