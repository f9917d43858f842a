/*
 * Phone input state: selected defaults to the first region's code, or null if there are none.
 */
package app.phone.region

import androidx.compose.runtime.Immutable

@Immutable
data class PhoneNumberData(
    val items: List<Region>,
    val initialNumber: String = "",
    val selected: String? = items.firstOrNull()?.code,
)
