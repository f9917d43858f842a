/*
 * Immutable holder for an error screen's illustration, title, message and button text.
 */
package app.error.generic

import androidx.compose.runtime.Immutable

@Immutable
internal data class GenericErrorData(
    val illustration: Int,
    val title: String,
    val message: String,
    val button: String,
)
