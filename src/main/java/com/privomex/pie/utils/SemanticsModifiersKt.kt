package com.privomex.pie.utils

import androidx.compose.foundation.Indication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.semantics

internal fun Modifier.withBaseModifier() = this.then(MirrorElement)

/**
 * Adds clickable and semantic modifiers to the composable.
 */
public fun Modifier.clickableSemantics(
  action: Action,
  enabled: Boolean? = null,
  indication: Indication?,
  interactionSource: MutableInteractionSource,
  onClickLabel: String? = null
): Modifier {
  // A non-null enabled overrides action.enabled; null falls back to the action.
  return this.semantics {
    // The label is the content description, while onClickLabel only describes the click action.
    contentDescription = action.label
  }.clickable(
    interactionSource = interactionSource,
    indication = indication,
    enabled = enabled ?: action.enabled,
    onClickLabel = onClickLabel,
    role = action.role,
    onClick = action.onClick
  )
}

/**
 * Clears the child semantics of the composable and sets the current properties.
 */
public fun Modifier.clearAndSetProperties(
  properties: SemanticsPropertyReceiver.() -> Unit
): Modifier {
  // Descendants are merged into this node first, then their properties are replaced by the given
  // properties alone.
  return mergeSemantics().clearAndSetSemantics(properties)
}

/**
 * Clears the semantics of the composable if toggle [keepSemantics] is false.
 */
public fun Modifier.hideFromAccessibility(keepSemantics: Boolean = false): Modifier {
  return if (keepSemantics) {
    // The node stays in the semantics tree but is marked invisible to the user.
    semantics { invisibleToUser() }
  } else {
    // An empty block drops the semantics of this node and all its children.
    clearAndSetSemantics {}
  }
}

/**
 * Merges the semantics of the composable into one object.
 * Merged child semantics are added to one parent node and not exposed.
 */
public fun Modifier.mergeSemantics(
  properties: SemanticsPropertyReceiver.() -> Unit = {}
): Modifier {
  return semantics(mergeDescendants = true, properties = properties)
}
