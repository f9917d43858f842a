/*
 * One address suggestion with text, id, optional postcode, type and next step.
 */
package app.address

import androidx.compose.runtime.Immutable

@Immutable
data class AddressSuggestion(
    val description: String,
    val id: String,
    val postcode: String?,
    val type: AddressType,
    val next: NextStep
)
