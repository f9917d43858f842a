/*
 * Flags whether part1 is a fallback and whether address lines hold a name.
 */
package app.address

import androidx.compose.runtime.Immutable

@Immutable
data class DisplayMetadata(val isPart1Fallback: Boolean, val hasNameInAddressLines: Boolean)
