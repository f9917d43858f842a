/*
 * Holds an address as three nullable lines plus city and postcode.
 */
package app.address

import androidx.compose.runtime.Immutable

@Immutable
data class AddressLineMapping(
    val line1: String?,
    val line2: String?,
    val line3: String?,
    val city: String?,
    val postcode: String?
)
