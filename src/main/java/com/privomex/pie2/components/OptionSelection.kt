/*
 * Describes how a dropdown holds and reports its selection. Each variant exposes its current
 * options and a callback that takes the list of selected options. The single-choice variant starts
 * from an optional preselected option. It passes the list's first element on to its own callback.
 */
package com.privomex.pie2.components

import androidx.compose.runtime.Immutable

@Immutable
sealed interface OptionSelection {
    val options: List<DropdownOption>
    val onSelectionChanged: (selected: List<DropdownOption>) -> Unit

    @Immutable
    data class SingleOptionSelection(
        private val onOptionSelected: (DropdownOption) -> Unit,
        private val preselectedOption: DropdownOption? = null
    ) : OptionSelection {
        /**
         * A null preselection gives an empty list; otherwise the list holds exactly that one
         * option.
         */
        override val options: List<DropdownOption> = preselectedOption?.let { listOf(it) } ?: emptyList()
        override val onSelectionChanged: (List<DropdownOption>) -> Unit = {
            notifySelection(selected = it)
        }

        private fun notifySelection(selected: List<DropdownOption>) {
            // first() throws on an empty list, so callers must pass at least one option. Any
            // elements after the first are ignored.
            onOptionSelected(selected.first())
        }

        override fun toString(): String =
            "Single(onOptionSelected=$onOptionSelected, preselectedOption=$preselectedOption)"
    }

    @Immutable
    class IndexedOptionSelection() : OptionSelection {
        fun labelFormatter(): (index: Int) -> String = throw NullPointerException()

        override val options: List<DropdownOption> = emptyList()
        override val onSelectionChanged: (List<DropdownOption>) -> Unit = { throw NullPointerException() }
    }
}
