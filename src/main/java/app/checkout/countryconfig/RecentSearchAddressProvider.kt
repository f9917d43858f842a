/*
 * Turns a RecentSearch into a ConsumerAddress, with the conversion chosen per code property of
 * CountryCodeProvider; each getter wraps a private builder in a new Lambda1. Every builder starts
 * from emptyAddress and copies search fields onto it. Most codes use buildPrefilledAddress, which
 * names the address through PrefilledAddressFetcher when street is set and switches to mapped
 * address lines for Google Places V2 searches while the display-lines feature is on. it adds the
 * street number or building as line2, and uk copies the raw address lines for postcode, saved and
 * unknown search types.
 */
package app.checkout.countryconfig

import address.validation.LocationDisplayContext
import address.validation.PrefilledAddressFetcher
import app.config2.CountryCode
import app.config2.CountryCodeProvider
import app.geocoding.AddressSearchType
import app.location.config.LocationUseDisplayLinesFeature
import app.payment2.AddressSource
import com.renvalio.consumer.api.repository.model.ConsumerAddress
import com.renvalio.location.api.model.domain.RecentSearch
import function.Lambda1

class RecentSearchAddressProvider(
    private val countryCode: CountryCode,
    private val locationUseDisplayLinesFeature: LocationUseDisplayLinesFeature,
) : CountryCodeProvider<Lambda1<RecentSearch, ConsumerAddress>>(countryCode) {

    /**
     * Template that every builder copies, so each result has addressType RECENT_SEARCHED,
     * isDefault false and a null addressId; latitude and longitude are filled by the copy calls.
     */
    private val emptyAddress = ConsumerAddress(
        addressId = null, line1 = null, line2 = null, line3 = null, line4 = null, city = null, zipCode = null, // no defaults in ConsumerAddress
        addressName = "",
        isDefault = false,
        addressType = AddressSource.RECENT_SEARCHED,
    )

    private fun buildLastSearchAddress(lastSearch: RecentSearch) = emptyAddress.copy(
        line1 = lastSearch.addressLineMapping1,
        line2 = lastSearch.addressLineMapping2,
        line3 = lastSearch.addressLineMapping3,
        city = lastSearch.city,
        zipCode = lastSearch.postcode,
        latitude = lastSearch.latitude,
        longitude = lastSearch.longitude,
        addressDisplayLinesPart1 = if (lastSearch.isPart1Fallback) null else lastSearch.addressDisplayLinesPart1,
    )

    // Default address with the street number or building placed in line2
    private fun buildAddress(lastSearch: RecentSearch) =
        defaultResolver(lastSearch).copy(line2 = lastSearch.streetNumberOrBuilding)

    /**
     * Wraps buildLastSearchAddress in a Lambda1; a new wrapper is created on every call.
     */
    private fun placesV2Resolver() = Lambda1 { lastSearch: RecentSearch ->
        buildLastSearchAddress(lastSearch)
    }

    /**
     * Alias for buildPrefilledAddress; most per-code builders, and buildAddress, go through this
     * name.
     */
    private fun defaultResolver(lastSearch: RecentSearch) = buildPrefilledAddress(lastSearch)

    private fun prefilledResolver() = Lambda1 { lastSearch: RecentSearch -> buildPrefilledAddress(lastSearch) }

    /**
     * Example: a search with a non-empty street is named by PrefilledAddressFetcher in the
     * prefilled address form context, while an empty street falls back to the raw addressLine1.
     * That name fills both addressName and line1, city, postcode and coordinates are copied, and
     * line2 to line4 stay null.
     */
    private fun buildPrefilledAddress(lastSearch: RecentSearch): ConsumerAddress {
        val addressName = if (lastSearch.street.isNotEmpty()) {
            // The fetcher gets this provider's own countryCode, not a code tied to whichever
            // getter was called.
            PrefilledAddressFetcher(countryCode, lastSearch, LocationDisplayContext.PREFILLED_ADDRESS_FORM).get()
        } else {
            lastSearch.addressLine1
        }
        // Google Places V2 searches use their mapped address lines when display lines are enabled
        if (lastSearch.addressType == AddressSearchType.GOOGLE_PLACES_V2 && locationUseDisplayLinesFeature.isFeatureEnabled()) {
            // On this path the whole address comes from buildLastSearchAddress, so the name
            // computed above is not applied. The feature flag is read on every call.
            return placesV2Resolver().invoke(lastSearch)
        }
        return emptyAddress.copy(
            addressName = addressName,
            line1 = addressName,
            city = lastSearch.city,
            zipCode = lastSearch.postcode,
            latitude = lastSearch.latitude,
            longitude = lastSearch.longitude,
        )
    }

    /**
     * For postcode, saved-address and unknown searches the prefilled result is overwritten with
     * the raw addressLine1 to addressLine3, replacing the fetched name, while coordinates from the
     * prefilled build are kept. Google Places searches keep the prefilled result unchanged. The
     * when has no else branch, so a new AddressSearchType value needs a case here for this
     * expression to compile.
     */
    private fun toUkAddress(lastSearch: RecentSearch) = when (lastSearch.addressType) {
        AddressSearchType.POSTCODE,
        AddressSearchType.SAVED_ADDRESS,
        AddressSearchType.UNKNOWN,
        -> prefilledResolver().invoke(lastSearch).copy(
            addressName = lastSearch.addressLine1,
            line1 = lastSearch.addressLine1,
            line2 = lastSearch.addressLine2,
            line3 = lastSearch.addressLine3,
            city = lastSearch.city,
            zipCode = lastSearch.postcode,
        )

        AddressSearchType.GOOGLE_PLACES,
        AddressSearchType.GOOGLE_PLACES_V2,
        -> prefilledResolver().invoke(lastSearch)
    }

    private fun toAtAddress(lastSearch: RecentSearch) = defaultResolver(lastSearch)

    private fun toBeAddress(lastSearch: RecentSearch) = defaultResolver(lastSearch)

    private fun toBgAddress(lastSearch: RecentSearch) = defaultResolver(lastSearch)

    private fun toChAddress(lastSearch: RecentSearch) = defaultResolver(lastSearch)

    private fun toDeAddress(lastSearch: RecentSearch) = defaultResolver(lastSearch)

    private fun toDkAddress(lastSearch: RecentSearch) = defaultResolver(lastSearch)

    private fun toEsAddress(lastSearch: RecentSearch) = defaultResolver(lastSearch)

    /**
     * ie uses the prefilled result as is, without the line2 step of it or the raw-line override of
     * uk.
     */
    private fun toIeAddress(lastSearch: RecentSearch) = prefilledResolver().invoke(lastSearch)

    /**
     * For Google Places V2 with display lines on, buildAddress would replace line2 of the mapped
     * address, so the plain prefilled result is used; otherwise line2 gets streetNumberOrBuilding.
     */
    private fun toItAddress(lastSearch: RecentSearch) =
        if (lastSearch.addressType == AddressSearchType.GOOGLE_PLACES_V2 && locationUseDisplayLinesFeature.isFeatureEnabled()) {
            prefilledResolver().invoke(lastSearch)
        } else {
            buildAddress(lastSearch)
        }

    private fun toLuAddress(lastSearch: RecentSearch) = defaultResolver(lastSearch)

    private fun toNlAddress(lastSearch: RecentSearch) = defaultResolver(lastSearch)

    private fun toPlAddress(lastSearch: RecentSearch) = defaultResolver(lastSearch)

    private fun toSkAddress(lastSearch: RecentSearch) = defaultResolver(lastSearch)

    /**
     * Each getter returns a fresh Lambda1 on every access, bound to this provider instance and its
     * feature flag.
     */
    override val at: Lambda1<RecentSearch, ConsumerAddress>
        get() = Lambda1 { toAtAddress(it) }

    override val be: Lambda1<RecentSearch, ConsumerAddress>
        get() = Lambda1 { toBeAddress(it) }

    override val bg: Lambda1<RecentSearch, ConsumerAddress>
        get() = Lambda1 { toBgAddress(it) }

    override val ca: Lambda1<RecentSearch, ConsumerAddress>
        get() = todoCa(de)

    override val ch: Lambda1<RecentSearch, ConsumerAddress>
        get() = Lambda1 { toChAddress(it) }

    override val de: Lambda1<RecentSearch, ConsumerAddress>
        get() = Lambda1 { toDeAddress(it) }

    override val dk: Lambda1<RecentSearch, ConsumerAddress>
        get() = Lambda1 { toDkAddress(it) }

    override val es: Lambda1<RecentSearch, ConsumerAddress>
        get() = Lambda1 { toEsAddress(it) }

    override val ie: Lambda1<RecentSearch, ConsumerAddress>
        get() = Lambda1 { toIeAddress(it) }

    override val it: Lambda1<RecentSearch, ConsumerAddress>
        get() = Lambda1 { toItAddress(it) }

    override val lu: Lambda1<RecentSearch, ConsumerAddress>
        get() = Lambda1 { toLuAddress(it) }

    override val nl: Lambda1<RecentSearch, ConsumerAddress>
        get() = Lambda1 { toNlAddress(it) }

    override val pl: Lambda1<RecentSearch, ConsumerAddress>
        get() = Lambda1 { toPlAddress(it) }

    override val sk: Lambda1<RecentSearch, ConsumerAddress>
        get() = Lambda1 { toSkAddress(it) }

    override val uk: Lambda1<RecentSearch, ConsumerAddress>
        get() = Lambda1 { toUkAddress(it) }
}
