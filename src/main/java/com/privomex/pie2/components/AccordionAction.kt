/*
 * Models what an accordion shows below its content: nothing, a set of dialog actions, or a custom
 * column slot that is handed the content padding.
 */
package com.privomex.pie2.components

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable

@Immutable
sealed interface AccordionAction {
    @Immutable
    data object None : AccordionAction {
        override fun toString(): String = "None"
    }

    @Immutable
    data class Actions(
        val actions: DialogActions,
    ) : AccordionAction

    @Immutable
    data class Custom(
        val content: @Composable ColumnScope.(contentPadding: PaddingValues) -> Unit,
    ) : AccordionAction
}
