/*
 * Decides, per country, whether a saved delivery address is kept after comparing it with a recent
 * search. Each country property returns a reference to a private function, and all of these
 * functions share one seven-argument signature. All of these functions except acknowledgeIeLines
 * pass their arguments unchanged to displayLinesAddress. That method asks isMatchingAddress
 * whether the address and the search agree, using the current display-lines feature flag. On a
 * match it logs trackAddressMatched and returns the address; otherwise it returns null.
 * acknowledgeIeLines ignores the search and the configurations, logs trackPostcodeMatch and
 * returns the address. The class holds no mutable state.
 */
package address.validation

import app.address.picker.isMatchingAddress
import app.config2.CountryCode
import app.config2.CountryCodeProvider
import app.location.config.LocationUseDisplayLinesFeature
import com.renvalio.consumer.api.repository.model.ConsumerAddress
import com.renvalio.location.api.model.domain.RecentSearch
import tracking.LocationEventTracker

/**
 * countryCode is passed up to CountryCodeProvider, whose type argument AddressDisplaySelector is
 * the type every country property returns. Function references such as ::formatAtLines are
 * assigned to it, so it accepts the seven-parameter signature shared by the private functions
 * below. locationUseDisplayLinesFeature is read only inside displayLinesAddress.
 */
class DisplayLinesAddressFormatter(
    private val countryCode: CountryCode,
    private val locationUseDisplayLinesFeature: LocationUseDisplayLinesFeature,
) : CountryCodeProvider<AddressDisplaySelector>(countryCode) {

    /**
     * Each getter creates a new bound reference on every access. The selector therefore always
     * calls back into this instance, and the feature flag is read when the selector runs, not when
     * the property is read.
     */
    override val at: AddressDisplaySelector
        get() = ::formatAtLines

    override val be: AddressDisplaySelector
        get() = ::formatBeLines

    override val bg: AddressDisplaySelector
        get() = ::formatBgLines

    override val ca: AddressDisplaySelector
        get() = todoCa(de)

    override val ch: AddressDisplaySelector
        get() = ::formatChLines

    override val de: AddressDisplaySelector
        get() = ::formatDeLines

    override val dk: AddressDisplaySelector
        get() = ::formatDkLines

    override val es: AddressDisplaySelector
        get() = ::formatEsLines

    /**
     * ie is the one property bound to a function with a non-null return type. A non-null
     * ConsumerAddress still fits AddressDisplaySelector, so this selector never yields null.
     */
    override val ie: AddressDisplaySelector
        get() = ::acknowledgeIeLines

    override val it: AddressDisplaySelector
        get() = ::formatItLines

    override val lu: AddressDisplaySelector
        get() = ::formatLuLines

    override val nl: AddressDisplaySelector
        get() = ::formatNlLines

    override val pl: AddressDisplaySelector
        get() = ::formatPlLines

    override val sk: AddressDisplaySelector
        get() = ::formatSkLines

    override val uk: AddressDisplaySelector
        get() = ::formatUkLines

    /**
     * Passes straight through to displayLinesAddress, renaming tracker to locationEventTracker.
     * The other country functions, apart from the Irish one, repeat this body, so a rule meant
     * only for at belongs here and leaves the others untouched.
     */
    private fun formatAtLines(
        tracker: LocationEventTracker,
        deliveryAddress: ConsumerAddress,
        recentSearch: RecentSearch,
        addressLineNumberConfiguration: AddressLineNumberConfiguration,
        addressLineCityConfiguration: ConsumerAddressLabelMappers,
        searchCityConfiguration: RecentSearchLabelMappers,
        recentAddressLineNumberConfig: RecentSearchPartMappers,
    ): ConsumerAddress? = displayLinesAddress(
        locationEventTracker = tracker,
        deliveryAddress = deliveryAddress,
        recentSearch = recentSearch,
        addressLineNumberConfiguration = addressLineNumberConfiguration,
        addressLineCityConfiguration = addressLineCityConfiguration,
        searchCityConfiguration = searchCityConfiguration,
        recentAddressLineNumberConfig = recentAddressLineNumberConfig
    )

    // Ireland skips the match check and always keeps the delivery address.
    private fun acknowledgeIeLines(
        tracker: LocationEventTracker,
        deliveryAddress: ConsumerAddress,
        recentSearch: RecentSearch,
        addressLineNumberConfiguration: AddressLineNumberConfiguration,
        addressLineCityConfiguration: ConsumerAddressLabelMappers,
        searchCityConfiguration: RecentSearchLabelMappers,
        recentAddressLineNumberConfig: RecentSearchPartMappers,
    ): ConsumerAddress {
        // Unlike the shared path, this event is logged on every call, and trackAddressMatched is
        // never sent for ie.
        tracker.trackPostcodeMatch()

        // recentSearch and the four configuration arguments are unused here, so changes to the
        // matching rules in isMatchingAddress do not affect ie.
        return deliveryAddress
    }

    /**
     * be selector: delegates unchanged, so it returns null whenever isMatchingAddress rejects the
     * pair.
     */
    private fun formatBeLines(
        tracker: LocationEventTracker,
        deliveryAddress: ConsumerAddress,
        recentSearch: RecentSearch,
        addressLineNumberConfiguration: AddressLineNumberConfiguration,
        addressLineCityConfiguration: ConsumerAddressLabelMappers,
        searchCityConfiguration: RecentSearchLabelMappers,
        recentAddressLineNumberConfig: RecentSearchPartMappers,
    ): ConsumerAddress? = displayLinesAddress(
        locationEventTracker = tracker,
        deliveryAddress = deliveryAddress,
        recentSearch = recentSearch,
        addressLineNumberConfiguration = addressLineNumberConfiguration,
        addressLineCityConfiguration = addressLineCityConfiguration,
        searchCityConfiguration = searchCityConfiguration,
        recentAddressLineNumberConfig = recentAddressLineNumberConfig
    )

    /**
     * bg selector: identical delegation. The parameter list must keep this order and these types,
     * because the bg property stores the function as an AddressDisplaySelector reference.
     */
    private fun formatBgLines(
        tracker: LocationEventTracker,
        deliveryAddress: ConsumerAddress,
        recentSearch: RecentSearch,
        addressLineNumberConfiguration: AddressLineNumberConfiguration,
        addressLineCityConfiguration: ConsumerAddressLabelMappers,
        searchCityConfiguration: RecentSearchLabelMappers,
        recentAddressLineNumberConfig: RecentSearchPartMappers,
    ): ConsumerAddress? = displayLinesAddress(
        locationEventTracker = tracker,
        deliveryAddress = deliveryAddress,
        recentSearch = recentSearch,
        addressLineNumberConfiguration = addressLineNumberConfiguration,
        addressLineCityConfiguration = addressLineCityConfiguration,
        searchCityConfiguration = searchCityConfiguration,
        recentAddressLineNumberConfig = recentAddressLineNumberConfig
    )

    /**
     * ch selector: same delegation; only the tracker argument is renamed on the way through.
     */
    private fun formatChLines(
        tracker: LocationEventTracker,
        deliveryAddress: ConsumerAddress,
        recentSearch: RecentSearch,
        addressLineNumberConfiguration: AddressLineNumberConfiguration,
        addressLineCityConfiguration: ConsumerAddressLabelMappers,
        searchCityConfiguration: RecentSearchLabelMappers,
        recentAddressLineNumberConfig: RecentSearchPartMappers,
    ): ConsumerAddress? = displayLinesAddress(
        locationEventTracker = tracker,
        deliveryAddress = deliveryAddress,
        recentSearch = recentSearch,
        addressLineNumberConfiguration = addressLineNumberConfiguration,
        addressLineCityConfiguration = addressLineCityConfiguration,
        searchCityConfiguration = searchCityConfiguration,
        recentAddressLineNumberConfig = recentAddressLineNumberConfig
    )

    private fun formatDeLines(
        tracker: LocationEventTracker,
        deliveryAddress: ConsumerAddress,
        recentSearch: RecentSearch,
        addressLineNumberConfiguration: AddressLineNumberConfiguration,
        addressLineCityConfiguration: ConsumerAddressLabelMappers,
        searchCityConfiguration: RecentSearchLabelMappers,
        recentAddressLineNumberConfig: RecentSearchPartMappers,
    ): ConsumerAddress? = displayLinesAddress(
        locationEventTracker = tracker,
        deliveryAddress = deliveryAddress,
        recentSearch = recentSearch,
        addressLineNumberConfiguration = addressLineNumberConfiguration,
        addressLineCityConfiguration = addressLineCityConfiguration,
        searchCityConfiguration = searchCityConfiguration,
        recentAddressLineNumberConfig = recentAddressLineNumberConfig
    )

    /**
     * dk selector: forwards every argument unchanged, so its result and tracking match the shared
     * path exactly.
     */
    private fun formatDkLines(
        tracker: LocationEventTracker,
        deliveryAddress: ConsumerAddress,
        recentSearch: RecentSearch,
        addressLineNumberConfiguration: AddressLineNumberConfiguration,
        addressLineCityConfiguration: ConsumerAddressLabelMappers,
        searchCityConfiguration: RecentSearchLabelMappers,
        recentAddressLineNumberConfig: RecentSearchPartMappers,
    ): ConsumerAddress? = displayLinesAddress(
        locationEventTracker = tracker,
        deliveryAddress = deliveryAddress,
        recentSearch = recentSearch,
        addressLineNumberConfiguration = addressLineNumberConfiguration,
        addressLineCityConfiguration = addressLineCityConfiguration,
        searchCityConfiguration = searchCityConfiguration,
        recentAddressLineNumberConfig = recentAddressLineNumberConfig
    )

    /**
     * es selector: matching follows the shared path, even though StreetAddressLines builds es
     * street lines differently from most countries.
     */
    private fun formatEsLines(
        tracker: LocationEventTracker,
        deliveryAddress: ConsumerAddress,
        recentSearch: RecentSearch,
        addressLineNumberConfiguration: AddressLineNumberConfiguration,
        addressLineCityConfiguration: ConsumerAddressLabelMappers,
        searchCityConfiguration: RecentSearchLabelMappers,
        recentAddressLineNumberConfig: RecentSearchPartMappers,
    ): ConsumerAddress? = displayLinesAddress(
        locationEventTracker = tracker,
        deliveryAddress = deliveryAddress,
        recentSearch = recentSearch,
        addressLineNumberConfiguration = addressLineNumberConfiguration,
        addressLineCityConfiguration = addressLineCityConfiguration,
        searchCityConfiguration = searchCityConfiguration,
        recentAddressLineNumberConfig = recentAddressLineNumberConfig
    )

    /**
     * it selector: same delegation; a match logs trackAddressMatched, and a mismatch returns null
     * without logging.
     */
    private fun formatItLines(
        tracker: LocationEventTracker,
        deliveryAddress: ConsumerAddress,
        recentSearch: RecentSearch,
        addressLineNumberConfiguration: AddressLineNumberConfiguration,
        addressLineCityConfiguration: ConsumerAddressLabelMappers,
        searchCityConfiguration: RecentSearchLabelMappers,
        recentAddressLineNumberConfig: RecentSearchPartMappers,
    ): ConsumerAddress? = displayLinesAddress(
        locationEventTracker = tracker,
        deliveryAddress = deliveryAddress,
        recentSearch = recentSearch,
        addressLineNumberConfiguration = addressLineNumberConfiguration,
        addressLineCityConfiguration = addressLineCityConfiguration,
        searchCityConfiguration = searchCityConfiguration,
        recentAddressLineNumberConfig = recentAddressLineNumberConfig
    )

    /**
     * lu selector: shared delegation. Its street line is number-first in StreetAddressLines, but
     * that ordering plays no part here.
     */
    private fun formatLuLines(
        tracker: LocationEventTracker,
        deliveryAddress: ConsumerAddress,
        recentSearch: RecentSearch,
        addressLineNumberConfiguration: AddressLineNumberConfiguration,
        addressLineCityConfiguration: ConsumerAddressLabelMappers,
        searchCityConfiguration: RecentSearchLabelMappers,
        recentAddressLineNumberConfig: RecentSearchPartMappers,
    ): ConsumerAddress? = displayLinesAddress(
        locationEventTracker = tracker,
        deliveryAddress = deliveryAddress,
        recentSearch = recentSearch,
        addressLineNumberConfiguration = addressLineNumberConfiguration,
        addressLineCityConfiguration = addressLineCityConfiguration,
        searchCityConfiguration = searchCityConfiguration,
        recentAddressLineNumberConfig = recentAddressLineNumberConfig
    )

    /**
     * nl selector: forwards unchanged to the shared matching path.
     */
    private fun formatNlLines(
        tracker: LocationEventTracker,
        deliveryAddress: ConsumerAddress,
        recentSearch: RecentSearch,
        addressLineNumberConfiguration: AddressLineNumberConfiguration,
        addressLineCityConfiguration: ConsumerAddressLabelMappers,
        searchCityConfiguration: RecentSearchLabelMappers,
        recentAddressLineNumberConfig: RecentSearchPartMappers,
    ): ConsumerAddress? = displayLinesAddress(
        locationEventTracker = tracker,
        deliveryAddress = deliveryAddress,
        recentSearch = recentSearch,
        addressLineNumberConfiguration = addressLineNumberConfiguration,
        addressLineCityConfiguration = addressLineCityConfiguration,
        searchCityConfiguration = searchCityConfiguration,
        recentAddressLineNumberConfig = recentAddressLineNumberConfig
    )

    /**
     * pl selector: forwards unchanged; the result depends only on isMatchingAddress and the
     * feature flag.
     */
    private fun formatPlLines(
        tracker: LocationEventTracker,
        deliveryAddress: ConsumerAddress,
        recentSearch: RecentSearch,
        addressLineNumberConfiguration: AddressLineNumberConfiguration,
        addressLineCityConfiguration: ConsumerAddressLabelMappers,
        searchCityConfiguration: RecentSearchLabelMappers,
        recentAddressLineNumberConfig: RecentSearchPartMappers,
    ): ConsumerAddress? = displayLinesAddress(
        locationEventTracker = tracker,
        deliveryAddress = deliveryAddress,
        recentSearch = recentSearch,
        addressLineNumberConfiguration = addressLineNumberConfiguration,
        addressLineCityConfiguration = addressLineCityConfiguration,
        searchCityConfiguration = searchCityConfiguration,
        recentAddressLineNumberConfig = recentAddressLineNumberConfig
    )

    /**
     * sk selector: same pass-through as the other shared countries.
     */
    private fun formatSkLines(
        tracker: LocationEventTracker,
        deliveryAddress: ConsumerAddress,
        recentSearch: RecentSearch,
        addressLineNumberConfiguration: AddressLineNumberConfiguration,
        addressLineCityConfiguration: ConsumerAddressLabelMappers,
        searchCityConfiguration: RecentSearchLabelMappers,
        recentAddressLineNumberConfig: RecentSearchPartMappers,
    ): ConsumerAddress? = displayLinesAddress(
        locationEventTracker = tracker,
        deliveryAddress = deliveryAddress,
        recentSearch = recentSearch,
        addressLineNumberConfiguration = addressLineNumberConfiguration,
        addressLineCityConfiguration = addressLineCityConfiguration,
        searchCityConfiguration = searchCityConfiguration,
        recentAddressLineNumberConfig = recentAddressLineNumberConfig
    )

    /**
     * uk selector: shared delegation. Unlike ie, it can return null and never logs
     * trackPostcodeMatch.
     */
    private fun formatUkLines(
        tracker: LocationEventTracker,
        deliveryAddress: ConsumerAddress,
        recentSearch: RecentSearch,
        addressLineNumberConfiguration: AddressLineNumberConfiguration,
        addressLineCityConfiguration: ConsumerAddressLabelMappers,
        searchCityConfiguration: RecentSearchLabelMappers,
        recentAddressLineNumberConfig: RecentSearchPartMappers,
    ): ConsumerAddress? = displayLinesAddress(
        locationEventTracker = tracker,
        deliveryAddress = deliveryAddress,
        recentSearch = recentSearch,
        addressLineNumberConfiguration = addressLineNumberConfiguration,
        addressLineCityConfiguration = addressLineCityConfiguration,
        searchCityConfiguration = searchCityConfiguration,
        recentAddressLineNumberConfig = recentAddressLineNumberConfig
    )

    // Returns the delivery address when it matches the recent search, otherwise null.
    private fun displayLinesAddress(
        locationEventTracker: LocationEventTracker,
        deliveryAddress: ConsumerAddress,
        recentSearch: RecentSearch,
        addressLineNumberConfiguration: AddressLineNumberConfiguration,
        addressLineCityConfiguration: ConsumerAddressLabelMappers,
        searchCityConfiguration: RecentSearchLabelMappers,
        recentAddressLineNumberConfig: RecentSearchPartMappers,
    ): ConsumerAddress? =
        if (
            deliveryAddress.isMatchingAddress(
                recentSearch,
                addressLineNumberConfiguration,
                addressLineCityConfiguration,
                searchCityConfiguration,
                recentAddressLineNumberConfig,
                locationUseDisplayLinesFeature.isFeatureEnabled(),
            )
        ) {
            // Logged only after a positive match and before the address is returned; a null result
            // sends no event, so mismatches leave nothing in the tracker.
            locationEventTracker.trackAddressMatched()
            // The caller's own deliveryAddress object is returned, not a rebuilt copy, so the
            // result has the same identity as the input.
            deliveryAddress
        } else {
            // null means isMatchingAddress rejected the pair for the flag value and configurations
            // given on this call.
            null
        }
}
