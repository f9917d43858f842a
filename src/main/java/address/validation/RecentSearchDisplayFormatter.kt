/*
 * Turns a stored recent search into one line of text. The address type and display context choose
 * the source. PrefilledAddressFetcher gives the fallback text, and RecentSearchAddressText gives
 * the saved-address text for the SERP widget.
 */
package address.validation

import app.config2.CountryCode
import app.geocoding.AddressSearchType
import com.renvalio.location.api.model.domain.RecentSearch

/**
 * Formats a recent location/address for display to the customer.
 * The text depends on the address type of the recent search and on the [LocationDisplayContext].
 */
internal fun formatDisplayText(
    countryCode: CountryCode,
    recentSearch: RecentSearch?,
    isDisplayLinesEnabled: Boolean,
    displayContext: LocationDisplayContext
): String {
    // The fallback is computed up front, even on paths that never use it.
    val prefilledAddressText = PrefilledAddressFetcher(
        countryCode = countryCode,
        recentSearch = recentSearch,
        displayContext = displayContext
    ).get()

    // Without a search or a type, only the SERP widget shows the fallback text. The other contexts
    // get an empty string.
    if (recentSearch == null || recentSearch.addressType == null) {
        return when (displayContext) {
            LocationDisplayContext.SERP_LOCATION_WIDGET -> prefilledAddressText
            LocationDisplayContext.GEOLOCATION_PREVIEW_SUGGESTION,
            LocationDisplayContext.RECENT_SEARCHES_LIST,
            LocationDisplayContext.PREFILLED_ADDRESS_FORM -> ""
        }
    }

    return when (recentSearch.addressType) {
        AddressSearchType.GOOGLE_PLACES_V2 -> {
            // The returns inside with exit formatDisplayText itself. When the flag is on, a
            // non-empty addressDisplayLinesPart1 wins, and an empty one falls back to the
            // prefilled text.
            if (isDisplayLinesEnabled) {
                with (recentSearch.addressDisplayLinesPart1) {
                    if (isEmpty()) return prefilledAddressText
                    return this
                }
            }
            prefilledAddressText
        }
        AddressSearchType.GOOGLE_PLACES ->
            prefilledAddressText

        AddressSearchType.SAVED_ADDRESS -> {
            when (displayContext) {
                LocationDisplayContext.SERP_LOCATION_WIDGET -> {
                    RecentSearchAddressText(
                        countryCode = countryCode,
                        recentSearch = recentSearch
                    ).get()
                }
                LocationDisplayContext.RECENT_SEARCHES_LIST,
                LocationDisplayContext.GEOLOCATION_PREVIEW_SUGGESTION,
                LocationDisplayContext.PREFILLED_ADDRESS_FORM -> {
                    // The three lines are joined, skipping empty ones: "12 High St", "", "Leeds"
                    // gives "12 High St, Leeds".
                    with(recentSearch) {
                        listOf(
                            addressLine1,
                            addressLine2,
                            addressLine3
                        ).filter { it.isNotEmpty() }.joinToString(", ")
                    }
                }
            }
        }
        // POSTCODE and UNKNOWN follow the same context rule as a missing type.
        AddressSearchType.POSTCODE,
        AddressSearchType.UNKNOWN ->
            when (displayContext) {
                LocationDisplayContext.SERP_LOCATION_WIDGET -> prefilledAddressText
                LocationDisplayContext.GEOLOCATION_PREVIEW_SUGGESTION,
                LocationDisplayContext.RECENT_SEARCHES_LIST,
                LocationDisplayContext.PREFILLED_ADDRESS_FORM -> ""
            }
    }
}
