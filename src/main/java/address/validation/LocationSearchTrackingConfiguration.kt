/*
 * Picks, per country, a factory that turns a LocationEventTracker into a BestAddressPicker. The
 * constructor's formatters, label mappers, recent-search use cases and display-lines feature flag
 * are copied into private fields. Two lambdas capture those fields. Every country except the UK
 * shares the enhanced international factory. The UK gets a simpler picker that only tracks events
 * and reads and saves recent searches. Callers must supply a tracker each time they invoke a
 * factory, so one configuration can build several pickers.
 */
package address.validation

import app.address.picker.BestAddressPicker
import app.address.picker.EnhancedIntlBestAddressPicker
import app.address.picker.UkBestAddressPicker
import app.config2.CountryCode
import app.config2.CountryCodeProvider
import app.location.config.LocationUseDisplayLinesFeature
import tracking.LocationEventTracker
import app.recentsearch.usecase.GetLatestRecentSearchUseCase
import app.recentsearch.usecase.SaveRecentSearchUseCase

public class LocationSearchTrackingConfiguration constructor(
    countryCode: CountryCode,
    trackAddressMatchConfiguration: DisplayLinesAddressFormatter,
    addressLineNumberConfiguration: AddressLineNumberConfiguration,
    addressLineCityConfiguration: ConsumerAddressLabelMappers,
    searchCityConfiguration: RecentSearchLabelMappers,
    recentAddressLineNumberConfig: RecentSearchPartMappers,
    getMostRecentSearchUseCase: GetLatestRecentSearchUseCase,
    saveRecentSearchUseCase: SaveRecentSearchUseCase,
    locationUseDisplayLinesFeature: LocationUseDisplayLinesFeature
) : CountryCodeProvider<(LocationEventTracker) -> BestAddressPicker>(countryCode) {
    /**
     * These fields are read only inside the factory lambdas, and each built picker shares the same
     * instances.
     */
    private val trackAddressMatchConfig: DisplayLinesAddressFormatter = trackAddressMatchConfiguration
    private val addressLineNumberConfig: AddressLineNumberConfiguration = addressLineNumberConfiguration
    private val addressLineCityConfig: ConsumerAddressLabelMappers = addressLineCityConfiguration
    private val searchCityConfig = searchCityConfiguration
    private val recentLineNumberConfig = recentAddressLineNumberConfig
    private val mostRecentSearchUseCase = getMostRecentSearchUseCase
    private val saveRecentSearchUseCase = saveRecentSearchUseCase
    private val locationDisplayLinesFeature = locationUseDisplayLinesFeature

    /**
     * Builds an EnhancedIntlBestAddressPicker with all the configurations. isFeatureEnabled() runs
     * each time the lambda is invoked, not when this class is built, so a picker reflects the
     * flag's state at the moment it is created.
     */
    private val searchEventCreator = { locationEventTracker: LocationEventTracker ->
        EnhancedIntlBestAddressPicker(
            locationEventTracker = locationEventTracker,
            trackAddressMatchConfiguration = trackAddressMatchConfig,
            addressLineNumberConfiguration = addressLineNumberConfig,
            addressLineCityConfiguration = addressLineCityConfig,
            searchCityConfiguration = searchCityConfig,
            recentAddressLineNumberConfig = recentLineNumberConfig,
            getMostRecentSearchUseCase = mostRecentSearchUseCase,
            saveRecentSearchUseCase = saveRecentSearchUseCase,
            isAddressDisplayLinesEnabled = locationDisplayLinesFeature.isFeatureEnabled()
        )
    }

    /**
     * The UK picker receives only the tracker and the two recent-search use cases. The address
     * formatters and label mappers are never passed to it.
     */
    private val recentSearchEventCreator = { locationEventTracker: LocationEventTracker ->
        UkBestAddressPicker(
            locationEventTracker = locationEventTracker,
            getMostRecentSearchUseCase = mostRecentSearchUseCase,
            saveRecentSearchUseCase = saveRecentSearchUseCase
        )
    }

    override val at get() = searchEventCreator
    override val be get() = searchEventCreator
    override val bg get() = searchEventCreator
    override val ch get() = searchEventCreator
    override val de get() = searchEventCreator
    override val dk get() = searchEventCreator
    override val es get() = searchEventCreator
    override val ie get() = searchEventCreator
    override val it get() = searchEventCreator
    override val lu get() = searchEventCreator
    override val nl get() = searchEventCreator
    override val pl get() = searchEventCreator
    override val sk get() = searchEventCreator
    /**
     * The UK is the single country routed to recentSearchEventCreator.
     */
    override val uk get() = recentSearchEventCreator
    override val ca get() = todoCa(de)
}
