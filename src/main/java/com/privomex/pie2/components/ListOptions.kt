package com.privomex.pie2.components

import androidx.compose.runtime.Immutable

/**
 * Argument or return type for [PieElement] implementations supporting [ListItemData] lists.
 */
@Immutable
sealed interface ListOptions {

    /**
     * Not a data class, so two headings with the same title are not equal.
     */
    @Immutable
    class Heading(
        val title: String,
    ) : ListOptions

    /**
     *  Component wrapper for a set of [DropdownOption] items to display in a popup dropdown list.
     *
     *  @param items The collection of [DropdownOption] to display.
     */
    @Immutable
    data class OptionList(
        val items: Set<DropdownOption>,
    ) : ListOptions {
        /**
         * Any broken rule throws IllegalArgumentException during construction.
         */
        init {
            require(items.isNotEmpty()) {
                "The list of options cannot be empty."
            }

            // The Set removes only fully equal options, so options that share an id but differ
            // elsewhere both survive. For ids a, a, b the error reports 'a'.
            items
                .groupingBy { it.id }
                .eachCount()
                .filterValues { it > 1 }
                .keys
                .takeIf { it.isNotEmpty() }
                ?.let { duplicateIds ->
                    throw IllegalArgumentException(
                        "All option IDs must be unique. Duplicate ID(s) found: '${
                            duplicateIds.joinToString()
                        }'"
                    )
                }

            // Secondary text is all or nothing. If every option has none, the check passes.
            items.find { !it.secondaryText.isNullOrBlank() }
                ?.let {
                    require(items.all { !it.secondaryText.isNullOrBlank() }) {
                        "If using secondary text, you must provide a secondary text for all options. The secondary text cannot be blank or empty."
                    }
                }
        }

        /**
         *  Component wrapper for a set of [DropdownOption] items to display in a popup dropdown list.
         *
         *  @param list The collection of [DropdownOption] to display.
         */
        constructor(
            list: List<DropdownOption>
        ) : this(
            list.toSet()
        )
    }
}
