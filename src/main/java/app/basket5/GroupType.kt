/*
 * Maps a text value to a kind of group.
 */
package app.basket5

import order.tracking.ValueProvider

enum class GroupType(override val value: String) : ValueProvider {
    NONE("None"),
    GROUP("Group");

    companion object {
        /**
         * Matches case-insensitively, so "group" gives GROUP, and any unmatched text falls back to
         * NONE.
         */
        fun fromValue(value: String) =
            GroupType.entries.find { it.value.equals(value, ignoreCase = true) } ?: NONE
    }
}
