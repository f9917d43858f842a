/*
 * Models the closed set of accessories a text field can show, each an immutable variant of one
 * sealed interface so that a `when` over it can be exhaustive. The three interactive variants
 * implement a PieSemantics contract and fix their own accessibility role, taking a
 * Boolean-receiving onClick alongside the current selected state.
 */
package com.privomex.pie2.components

import androidx.compose.runtime.Immutable
import androidx.compose.ui.semantics.Role
import app.ui.AccessibleLoading
import app.ui.PieSemantics
import app.ui.StyledString
import app.ui.toStyledString

@Immutable
sealed interface TextFieldAccessory {
    @Immutable
    data object None : TextFieldAccessory

    @Immutable
    data class Checkbox(override val onClick: (Boolean) -> Unit, override val selected: Boolean) : TextFieldAccessory, PieSemantics.Toggleable {
        /**
         * Checkbox and Toggle share the Toggleable contract and differ only in this role, Checkbox
         * versus Switch, which is what accessibility services announce for the control.
         */
        override val role: Role = Role.Checkbox
    }

    @Immutable
    data class Icon(val icon: IconContent.AccessibleIcon) : TextFieldAccessory

    @Immutable
    data class RadioButton(override val onClick: (Boolean) -> Unit, override val selected: Boolean) : TextFieldAccessory, PieSemantics.Selectable {
        /**
         * Unlike Checkbox and Toggle this implements Selectable, so the same onClick and selected
         * pair is exposed under the radio-button role.
         */
        override val role: Role = Role.RadioButton
    }

    @Immutable
    data class Tag(val text: StyledString, val loading: AccessibleLoading?, val variant: TagVariant) : TextFieldAccessory {
        /**
         * Plain-string shortcut: converts the text with toStyledString, with no loading and the
         * neutral status role by default.
         */
        constructor(text: String, loading: AccessibleLoading? = null, variant: TagVariant = TagVariant.StatusRole.Neutral) : this(
            text.toStyledString(),
            loading,
            variant,
        )
    }

    @Immutable
    data class Text(val text: String) : TextFieldAccessory

    @Immutable
    data class Toggle(override val onClick: (Boolean) -> Unit, override val selected: Boolean) : TextFieldAccessory, PieSemantics.Toggleable {
        override val role: Role = Role.Switch
    }
}
