/*
 * Holds an address's two display parts, full text and display flags.
 */
package app.address

import androidx.compose.runtime.Immutable

@Immutable
data class AddressDisplayLines(
    val metadata: DisplayMetadata,
    val part1: String?,
    val part2: String?,
    val fullAddress: String?
)
