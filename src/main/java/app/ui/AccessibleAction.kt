/*
 * Describes a labeled, clickable action that reports the button role. Construction throws
 * IllegalArgumentException when the label is blank, for example empty or only spaces.
 */
package app.ui

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Immutable
import app.ui.PieSemantics.Clickable
import androidx.compose.ui.semantics.Role

@Immutable
data class AccessibleAction(
    val label: String,
    override val onClick: () -> Unit,
    val enabled: Boolean = true,
    val interactionSource: MutableInteractionSource? = null,
) : Clickable {
    override val role: Role = Role.Button

    init {
        require(label.isNotBlank()) {
            "label cannot be blank or empty. Actions must be accessible by Screen Readers!"
        }
    }
}
