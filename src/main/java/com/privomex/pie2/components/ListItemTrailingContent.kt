package com.privomex.pie2.components

import c2.i_2
import com.privomex.pie2.utils.LoadingIndicator
import com.privomex.pie2.utils.SelectionControls

public sealed interface ListItemTrailingContent {
    public data class Icon(
        public val icon: IconSpec.Trailing,
    ) : ListItemTrailingContent

    public data class Checkbox(
        override val onClick: (Boolean) -> Unit,
        override val isSelected: Boolean,
        override val stateIndex: Int,
    ) : ListItemTrailingContent, SelectionControls.Toggleable {
        // stateIndex is left out of equality and the string form
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is Checkbox) {
                return false
            }
            if (onClick != other.onClick) {
                return false
            }
            return isSelected == other.isSelected
        }

        /**
         * This must cover exactly the fields equals compares. Adding stateIndex to only one of the
         * two would break the hash contract.
         */
        override fun hashCode(): Int {
            return onClick.hashCode() * 31 + isSelected.hashCode()
        }

        override fun toString(): String {
            return "Checkbox(onClick=$onClick, selected=$isSelected)"
        }
    }

    public data class RadioButton(
        override val onClick: (Boolean) -> Unit,
        override val isSelected: Boolean,
        override val stateIndex: Int,
    ) : ListItemTrailingContent, SelectionControls.Selectable {
        // stateIndex is left out of equality and the string form
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is RadioButton) {
                return false
            }
            if (onClick != other.onClick) {
                return false
            }
            return isSelected == other.isSelected
        }

        override fun hashCode(): Int {
            return onClick.hashCode() * 31 + isSelected.hashCode()
        }

        override fun toString(): String {
            return "RadioButton(onClick=$onClick, selected=$isSelected)"
        }
    }

    public data class Tag(
        val text: String,
        val loading: LoadingIndicator? = null,
        val variant: TagVariant = TagVariant.Standard.Neutral,
    ) : ListItemTrailingContent

    /**
     * Equality and the hash come from the data class and cover only onClick and isSelected,
     * because stateIndex is declared in the body.
     */
    public data class Toggle(
        override val onClick: (Boolean) -> Unit,
        override val isSelected: Boolean,
    ) : ListItemTrailingContent, SelectionControls.Toggleable {
        /**
         * Evaluated once per instance at construction. Since it is not a constructor parameter,
         * copy() computes it again rather than carrying it over.
         */
        override val stateIndex: Int = i_2.b.f()

        /**
         * Overridden so the output labels the state "selected" and leaves out stateIndex.
         */
        override fun toString(): String {
            return "Toggle(onClick=$onClick, selected=$isSelected)"
        }
    }

    public data class Text(
        val text: String,
    ) : ListItemTrailingContent

    public data object None : ListItemTrailingContent
}
