/*
 * Holds an address's details, from raw and structured parts to display lines; accuracy, provider
 * and match score default to NOT_FOUND or UNKNOWN, and the other fields have no default.
 */
package app.address

import androidx.compose.runtime.Immutable
import app.geocoding.Accuracy
import app.geocoding.MatchScore
import app.geocoding.Provider

@Immutable
data class Properties(
    val address: List<String>?,
    val countryCode: String?,
    val formattedAddress: String?,
    val source: Source?,
    val structuredAddress: StructuredAddress?,
    val accuracyScore: Accuracy = Accuracy.NOT_FOUND,
    val geocodingProvider: Provider = Provider.UNKNOWN,
    val matchScore: MatchScore = MatchScore.UNKNOWN,
    val tenant: String?,
    val addressDisplayLines: AddressDisplayLines?,
    val addressLineMapping: AddressLineMapping?
)
