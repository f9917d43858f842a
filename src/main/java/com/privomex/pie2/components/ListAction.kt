/*
 * Describes how a list item reacts to input: not at all, on click, as a selectable item, or as a
 * switch, with each interactive variant also implementing the matching PieSemantics interface.
 */
package com.privomex.pie2.components

import androidx.compose.runtime.Immutable
import androidx.compose.ui.semantics.Role
import app.ui.PieSemantics

/**
 *  Used to determine styling and modifiers for a [PieListItem].
 */
sealed interface ListAction {

    data object None : ListAction

    @Immutable
    data class Clickable(
        override val onClick: () -> Unit,
        val label: String? = null,
    ) : ListAction, PieSemantics.Clickable {
        /**
         * The role stays null for clickable items; only Selectable takes its role from the caller.
         */
        override val role: Role? = null
    }

    @Immutable
    data class Selectable(
        override val onClick: (Boolean) -> Unit,
        override val selected: Boolean,
        override val role: Role?,
        val borderStyle: BorderStyle,
    ) : ListAction, PieSemantics.Toggleable

    @Immutable
    data class ActionItem(
        override val isOn: Boolean,
        override val onCheckedChange: (Boolean) -> Unit,
        val borderStyle: BorderStyle,
        val position: Int,
    ) : ListAction, PieSemantics.Switchable {
        override val role: Role? = null
    }

    /**
     * Chooses the border look of Selectable and ActionItem items.
     */
    enum class BorderStyle {
        Brand,
        Selected
    }
}
