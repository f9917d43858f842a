package app.ui

import androidx.compose.ui.Modifier

/**
 * The default semantics of a row such as the widgets' list item: the row is one accessibility
 * unit, its texts and hidden controls read together (used by the list item; the same merge as
 * [mergeSemanticsWith]).
 */
fun Modifier.applyDefaultSemantics(): Modifier = mergeSemanticsWith()
