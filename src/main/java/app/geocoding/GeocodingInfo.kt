/*
 * Pairs an optional provider with an optional geocoding method; either may be null.
 */
package app.geocoding

import androidx.compose.runtime.Immutable

@Immutable
data class GeocodingInfo(
	val provider: Provider?,
	val method: GeocodingMethod?,
)
