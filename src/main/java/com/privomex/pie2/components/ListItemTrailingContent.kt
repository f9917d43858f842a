/*
 * Defines the closed set of trailing elements a list item can show: an icon, three selection
 * controls, a tag, plain text, or nothing. The selection controls also implement PieSemantics
 * Toggleable or Selectable, supplying onClick, selected and a fixed Compose Role. Checkbox and
 * RadioButton hand-write equals, hashCode and toString so that only onClick and selected take
 * part, while the other cases use the data class defaults.
 */
package com.privomex.pie2.components

import androidx.compose.ui.semantics.Role
import app.ui.AccessibleLoading
import app.ui.PieSemantics

public sealed interface ListItemTrailingContent {
    public data class Icon(
        public val icon: IconContent,
    ) : ListItemTrailingContent

    /**
     * stateIndex is a constructor parameter, so it still appears in copy and component3 even
     * though equals ignores it.
     */
    public data class Checkbox(
        override val onClick: (Boolean) -> Unit,
        override val selected: Boolean,
        val stateIndex: Int = 0,
    ) : ListItemTrailingContent, PieSemantics.Toggleable {
        /**
         * Declared in the body, so it is not a constructor parameter and copy cannot change it.
         */
        override val role: Role = Role.Checkbox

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
            return selected == other.selected
        }

        override fun hashCode(): Int {
            // Uses the same two fields as equals, so two checkboxes that differ only in stateIndex
            // hash alike, as equal objects must.
            return onClick.hashCode() * 31 + selected.hashCode()
        }

        override fun toString(): String {
            return "Checkbox(onClick=$onClick, selected=$selected)"
        }
    }

    public data class RadioButton(
        override val onClick: (Boolean) -> Unit,
        override val selected: Boolean,
        val stateIndex: Int = 0,
    ) : ListItemTrailingContent, PieSemantics.Selectable {
        /**
         * Fixed to Role.RadioButton. Together with Selectable in place of Toggleable, this sets
         * the class apart from Checkbox, whose fields are otherwise the same.
         */
        override val role: Role = Role.RadioButton

        // stateIndex is left out of equality and the string form
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is RadioButton) {
                return false
            }
            // onClick is compared with the function object's equals, so two buttons with
            // separately created handlers can differ even when selected matches.
            if (onClick != other.onClick) {
                return false
            }
            return selected == other.selected
        }

        override fun hashCode(): Int {
            return onClick.hashCode() * 31 + selected.hashCode()
        }

        override fun toString(): String {
            return "RadioButton(onClick=$onClick, selected=$selected)"
        }
    }

    /**
     * Both loading and variant have defaults, so Tag(text) alone gives loading null and the
     * Neutral status variant.
     */
    public data class Tag(
        val text: String,
        val loading: AccessibleLoading? = null,
        val variant: TagVariant = TagVariant.StatusRole.Neutral,
    ) : ListItemTrailingContent

    /**
     * Equality and the hash come from the data class and cover only onClick and selected,
     * because role is declared in the body.
     */
    public data class Toggle(
        override val onClick: (Boolean) -> Unit,
        override val selected: Boolean,
    ) : ListItemTrailingContent, PieSemantics.Toggleable {
        override val role: Role = Role.Switch

        /**
         * Overridden so the output labels the state "selected" and leaves out role.
         */
        override fun toString(): String {
            return "Toggle(onClick=$onClick, selected=$selected)"
        }
    }

    public data class Text(
        val text: String,
        val loading: AccessibleLoading? = null,
    ) : ListItemTrailingContent

    /**
     * As a data object it gets the toString "None" and type-based equality without hand-written
     * members, unlike FormLabelTrailingContent.None.
     */
    public data object None : ListItemTrailingContent
}
