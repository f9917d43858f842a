/*
 * Immutable display model for one active benefit, with an optional header and a click action that
 * defaults to doing nothing.
 */
package benefits

import androidx.compose.runtime.Immutable

@Immutable
data class ActivePlusBenefitItem(
    val type: String,
    val header: String? = null,
    val body: String,
    val iconId: String,
    val action: () -> Unit = {}
)
