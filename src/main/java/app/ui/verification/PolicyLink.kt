/*
 * Holds one policy link: the id passed back on click and its label.
 */
package app.ui.verification

import androidx.compose.runtime.Immutable

@Immutable
data class PolicyLink(
    val id: Int,
    val text: String,
)
