/*
 * Keeps the first non-null source across recompositions, because remember has no key; a null
 * receiver gives null.
 */
package app.ui

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
fun MutableInteractionSource?.getRemembered(): MutableInteractionSource? = this?.let { remember { it } }
