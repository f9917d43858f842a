/*
 * Decides whether a consumer's saved address matches a recent search by comparing fields with
 * case- and diacritic-insensitive substring checks. The mapper configurations pull the house
 * number and the city out of both the address and the search. The search's address type then picks
 * which fields must all match.
 */
package app.address.picker

import address.validation.AddressLineNumberConfiguration
import address.validation.ConsumerAddressLabelMappers
import address.validation.RecentSearchLabelMappers
import address.validation.RecentSearchPartMappers
import app.geocoding.AddressSearchType
import com.renvalio.consumer.api.repository.model.ConsumerAddress
import com.renvalio.location.api.model.domain.RecentSearch
import java.text.Normalizer

/**
 * Matches runs of Unicode combining marks. After NFD decomposition an accented letter becomes a
 * base letter plus such marks, so deleting them leaves only the base letters.
 */
private val DIACRITICS_PATTERN = "\\p{InCombiningDiacriticalMarks}+".toRegex()

// Case- and diacritic-insensitive containment check; an empty [other] never matches.
fun String?.matchesSearchText(other: String): Boolean =
    other.isNotEmpty() &&
        (this ?: "").removeDiacritics().contains(other.removeDiacritics(), ignoreCase = true)

/**
 * Returns true only when every field that the search type requires contains the search's value.
 * Because an empty search value never matches, any empty required field fails the whole match: a
 * GOOGLE_PLACES search with postcode "" is never a match.
 */
@Suppress("LongParameterList", "CyclomaticComplexMethod")
fun ConsumerAddress.isMatchingAddress(
    search: RecentSearch,
    addressLineNumberConfiguration: AddressLineNumberConfiguration,
    addressLineCityConfiguration: ConsumerAddressLabelMappers,
    searchCityConfiguration: RecentSearchLabelMappers,
    recentAddressLineNumberConfig: RecentSearchPartMappers,
    isAddressDisplayLinesEnabled: Boolean = false
): Boolean {
    // Each configuration's get() yields a function that is applied to this address or to the
    // search to extract the number or the city.
    val addressLineNumber = addressLineNumberConfiguration.get().invoke(this)
    val addressLine1 = line1
    val cityOrTown = addressLineCityConfiguration.get().invoke(this)
    val searchCity = searchCityConfiguration.get().invoke(search)
    // This may be null. The SAVED_ADDRESS branch turns null into "", which then never matches.
    val searchAddressLineNumber = recentAddressLineNumberConfig.get().invoke(search)

    val isSameCity = cityOrTown.matchesSearchText(searchCity)
    val isSameAddress = addressLine1.matchesSearchText(search.street)
    val isSameAddressNumber = addressLineNumber.matchesSearchText(search.streetNumberOrBuilding)
    val isSamePostcode = zipCode.matchesSearchText(search.postcode)

    val isMatch = when (search.addressType) {
        AddressSearchType.GOOGLE_PLACES -> isSameCity && isSameAddress && isSameAddressNumber && isSamePostcode
        // Searches made by postcode alone, or of unknown type, never count as an address match.
        AddressSearchType.POSTCODE,
        AddressSearchType.UNKNOWN -> false
        AddressSearchType.SAVED_ADDRESS -> isSameCity && addressLine1.matchesSearchText(search.addressLine1) &&
            addressLineNumber.matchesSearchText(searchAddressLineNumber ?: "") &&
            zipCode.matchesSearchText(search.postcode)
        AddressSearchType.GOOGLE_PLACES_V2 -> if (isAddressDisplayLinesEnabled) {
            isSameCity &&
                line1.matchesSearchText(search.addressLineMapping1) &&
                line2.matchesSearchText(search.addressLineMapping2) &&
                line3.matchesSearchText(search.addressLineMapping3) &&
                zipCode.matchesSearchText(search.postcode)
        } else {
            isSameCity && isSameAddress && isSameAddressNumber && isSamePostcode
        }
    }
    return isMatch
}

/**
 * For example, "Zürich" is decomposed to "Zu" plus a combining diaeresis plus "rich", and becomes
 * "Zurich" after the marks are removed.
 */
fun String.removeDiacritics(): String {
    val normalized = Normalizer.normalize(this, Normalizer.Form.NFD)
    return DIACRITICS_PATTERN.replace(normalized, "")
}
