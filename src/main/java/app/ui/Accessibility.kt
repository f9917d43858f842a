package app.ui

import androidx.compose.foundation.Indication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.hideFromAccessibility
import androidx.compose.ui.semantics.semantics

fun Modifier.disableFocus(): Modifier {
    return this.then(DisableFocusElement)
}

/**
 * Makes the element clickable with [action] and exposes the action's label as its
 * content description.
 */
fun Modifier.clickableAction(
    action: AccessibleAction,
    enabled: Boolean? = null,
    indication: Indication?,
    interactionSource: MutableInteractionSource,
    onClickLabel: String? = null,
): Modifier {
    // The label becomes the content description. A non-null enabled overrides action.enabled.
    return this.semantics {
        contentDescription = action.label
    }.clickable(
        onClickLabel = onClickLabel,
        interactionSource = interactionSource,
        indication = indication,
        enabled = enabled ?: action.enabled,
        role = action.role,
        onClick = action.onClick,
    )
}

/**
 * Merges the semantics of the descendants and then replaces them with [properties].
 */
fun Modifier.mergeSemantics(
    properties: SemanticsPropertyReceiver.() -> Unit,
): Modifier = mergeSemanticsWith().clearAndSetSemantics(properties)

fun Modifier.applyHideSemantics(keepSemantics: Boolean = false): Modifier {
    // Without keepSemantics, this node's and its descendants' semantics are cleared. With it, they
    // are kept but marked hidden from accessibility.
    if (!keepSemantics) return this.clearAndSetSemantics {}
    return this.semantics {
        this.hideFromAccessibility()
    }
}

private fun Modifier.disableFocusAndHide(): Modifier {
    // Combines AccessibilityHiddenElement with hideFromAccessibility. Existing semantics are kept
    // rather than cleared.
    return this
        .then(AccessibilityHiddenElement)
        .semantics {
            hideFromAccessibility()
        }
}

/**
 * This helps us control exposure of views in the hierarchy to the Accessibility Service.
 */
fun Modifier.hideFromAccessibilityIf(condition: Boolean): Modifier {
    if (condition) return this.disableFocusAndHide()
    return this
}

/**
 * mergeDescendants makes this node one accessibility unit, so its children's semantics are read
 * together.
 */
fun Modifier.mergeSemanticsWith(properties: (SemanticsPropertyReceiver.() -> Unit) = {}) =
    semantics(mergeDescendants = true, properties = properties)
