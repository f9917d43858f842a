package ui.semantics

import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

/**
 * Exposes the max lines of a text as a semantics property.
 */

private val MaxLinesKey = SemanticsPropertyKey<Int>("MaxLines")
/**
 * Reads and writes the Int stored under MaxLinesKey in this node's semantics.
 */
var SemanticsPropertyReceiver.maxLines by MaxLinesKey
