package address.validation

import app.config2.CountryCode
import com.renvalio.location.api.model.domain.RecentSearch

/**
 * The one-line text of a recent search, in the country's own order.
 *
 * It composes the street line: street and number or building as [StreetAddressLines] orders them
 * for the country (e.g. "Main St 12", "12 Main St", "Main St, 12"). In the prefilled address form
 * that line is the whole text, since postcode and city have fields of their own. In every other
 * context a search without a street (a postcode search, say) falls back to addressLine1, then to
 * postcode and city as [PostcodeCityAddressConfiguration] joins them. No recent search gives "".
 */
class PrefilledAddressFetcher(
    private val countryCode: CountryCode,
    private val recentSearch: RecentSearch?,
    private val displayContext: LocationDisplayContext,
) {

    fun get(): String {
        val search = recentSearch ?: return ""
        val streetLine = StreetAddressLines(countryCode, search.street, search.streetNumberOrBuilding).get()
        if (displayContext == LocationDisplayContext.PREFILLED_ADDRESS_FORM) return streetLine
        return streetLine
            .ifEmpty { search.addressLine1 }
            .ifEmpty { PostcodeCityAddressConfiguration(countryCode, search.postcode, search.city).get() }
    }
}
