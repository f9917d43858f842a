package app.ui

import androidx.compose.runtime.Immutable
import androidx.compose.ui.semantics.Role

/**
 * The role may be null. Subinterfaces add the state and callbacks for click, switch, toggle or
 * select behaviour.
 */
@Immutable
interface PieSemantics {
    val role: Role?

    @Immutable
    interface Clickable : PieSemantics {
        val onClick: () -> Unit
    }

    @Immutable
    interface Switchable : PieSemantics {
        val isOn: Boolean
        val onCheckedChange: (Boolean) -> Unit
    }

    @Immutable
    interface Toggleable : PieSemantics {
        val selected: Boolean
        val onClick: (Boolean) -> Unit
    }

    @Immutable
    interface Selectable : PieSemantics {
        val selected: Boolean
        val onClick: (Boolean) -> Unit
    }
}
