/*
 * Resolves a delivery address's map location by trying sources in a fixed order: a pinned address
 * or saved address-book coordinates, saved coordinates alone, forward geocoding of the address
 * lines, then the latest recent search's coordinates. Each source is wrapped as a no-argument
 * suspend lambda returning a Result. A source fails with GeocodingError.Unknown or a repository
 * error, and the chain then moves on to the next one. Forward geocoding reports accuracy to the
 * event tracker on success and clears its events on failure. Separate public methods choose which
 * confirmation step a location needs and rebuild a pinned location from user-selected coordinates.
 */
package location.resolution

import app.address.Properties
import app.config2.CountryCode
import app.geocoding.Accuracy
import app.geocoding.DeliveryAddressDetails
import app.geocoding.DeliveryAddressGeolocation
import app.geocoding.GeoLocation
import app.geocoding.GeocodingMethod
import app.geocoding.GeocodingResponse
import app.geocoding.MatchScore
import app.geocoding.Provider
import app.geocoding.hasCoordinates
import app.geocoding.toAddressSource
import app.geocoding.toLocationResult
import errors.GeocodingError
import app.cyridor.GeocodeQuery as GeocodeRequest
import app.location.config.LocationUseAddressBookCoordinatesFeature
import app.location.geocode.GeolocationRepository
import app.order.fulfillment.FulfillmentType
import app.cyridor.PinnedConsumerAddressRepository
import app.recentsearch.usecase.GetLatestRecentSearchUseCase
import com.renvalio.consumer.api.repository.model.ConsumerAddress
import tracking.LocationEventTracker
import tracking.toAccuracyEvent
import partial.suspendBindOnly
import result.Result
import result.doUntilSuccess
import result.error
import result.getOrElse
import result.success
import services.availability.MobileServicesChecker

/**
 * Holds no mutable state of its own; each public call reads the repositories, the feature flag and
 * the services checker afresh.
 */
class LocationResolutionUseCase(
    private val geolocationRepository: GeolocationRepository,
    private val pinnedConsumerAddressRepository: PinnedConsumerAddressRepository,
    private val locationEventTracker: LocationEventTracker,
    private val getMostRecentSearchUseCase: GetLatestRecentSearchUseCase,
    private val mobileServicesChecker: MobileServicesChecker,
    private val locationUseAddressBookCoordinatesFeature: LocationUseAddressBookCoordinatesFeature,
    private val countryCode: CountryCode
) {
    private fun trackAnalyticsEvent(properties: Properties?) {
        // Nothing is tracked when properties is null; otherwise they are converted to an accuracy
        // event first.
        properties?.let { locationEventTracker.trackAccuracy(it.toAccuracyEvent()) }
    }

    /**
     * Wrapping the call in a lambda defers the recent-search lookup until the chain actually
     * reaches this resolver.
     */
    private fun trySearchAddressLocationAsFallbackForCenteringMap(): suspend () -> Result<GeocodingError, DeliveryAddressGeolocation?> =
        suspend { getSearchAddressLocationAsFallback() }

    /**
     * Binds the details to geocodeDeliveryAddress so the chain can invoke it without arguments.
     */
    private fun createGeocodeDeliveryAddressResolver(customerDetails: DeliveryAddressDetails): suspend () -> Result<GeocodingError, DeliveryAddressGeolocation?> =
        ::geocodeDeliveryAddress.suspendBindOnly(customerDetails)

    private fun tryToResolveLocationWithSavedCoordinates(
        customerDetails: DeliveryAddressDetails,
        useAddressBookCoordinatesEnabled: Boolean? = null
    ): suspend () -> Result<GeocodingError, DeliveryAddressGeolocation?> {
        // Passing null for the flag makes getSavedCoordinates read the feature itself when the
        // lambda runs.
        return suspend { getSavedCoordinates(customerDetails, useAddressBookCoordinatesEnabled) }
    }

    private fun createPinnedLocationResolver(customerDetails: DeliveryAddressDetails) =
        ::getPinnedLocation.suspendBindOnly(customerDetails)

    private fun createSavedCoordinatesResolver(customerDetails: DeliveryAddressDetails) =
        ::getPinnedLocationWithSavedCoordinates.suspendBindOnly(customerDetails)

    /**
     * Runs eagerly while the chain is being built, so the feature flag is read before any resolver
     * runs. Example: saved coordinates present with the flag on gives the saved-coordinates
     * resolver; saved coordinates with the flag off, or no saved coordinates, gives the plain
     * pinned resolver.
     */
    private suspend fun checkAddressBookCoordinatesFeature(customerDetails: DeliveryAddressDetails): suspend () -> Result<GeocodingError, DeliveryAddressGeolocation?> {
        return if (customerDetails.savedCoordinates != null) {
            if (locationUseAddressBookCoordinatesFeature.isFeatureEnabledSafe()) {
                createSavedCoordinatesResolver(customerDetails)
            } else {
                createPinnedLocationResolver(customerDetails)
            }
        } else {
            createPinnedLocationResolver(customerDetails)
        }
    }

    private suspend fun geocodeDeliveryAddress(customerDetails: DeliveryAddressDetails): Result<GeocodingError, DeliveryAddressGeolocation?> {
        // Only the address lines, city and postal code come from the details; the id, name and
        // default flag are fixed values not taken from them.
        val consumerAddress = ConsumerAddress(
            addressId = 0L,
            addressName = "",
            line1 = customerDetails.addressLine1,
            line2 = customerDetails.addressLine2,
            line3 = customerDetails.addressLine3,
            line4 = customerDetails.addressLine4,
            city = customerDetails.city,
            zipCode = customerDetails.postalCode,
            isDefault = false
        )
        // Without a first line or a city no repository call is made, and the chain moves on with
        // an Unknown error.
        if (consumerAddress.line1 == null || consumerAddress.city == null) {
            return GeocodingError.Unknown.error()
        }
        return when (val result = geocodeConsumerAddress(consumerAddress)) {
            is Result.Error -> {
                val error = result.value
                // A failed lookup discards tracked location events before the repository's own
                // error is passed on.
                clearLocationEvents()
                error.error()
            }
            is Result.Success -> {
                val geocodingResponse = result.value
                // Accuracy is tracked only on success, and only if the response carries
                // properties.
                trackAnalyticsEvent(geocodingResponse.properties)
                geocodingResponse.toLocationResult(
                    GeocodingMethod.FORWARD_GEOCODING
                ).success()
            }
        }
    }

    private suspend fun geocodeConsumerAddress(
        selectedAddress: ConsumerAddress?,
        locationBias: GeoLocation? = null
    ): Result<GeocodingError, GeocodingResponse> {
        // requireNotNull throws IllegalArgumentException on null; the only caller here passes a
        // freshly built address and leaves locationBias null.
        val consumerAddress = requireNotNull(selectedAddress) { "Selected address should not be null if we reached this point." }
        return geolocationRepository.retrieveBestGuessForwardGeocodedAddressFromDeliveryAddress(
            consumerAddress, locationBias
        )
    }

    private suspend fun getPinnedLocation(customerDetails: DeliveryAddressDetails): Result<GeocodingError, DeliveryAddressGeolocation?> {
        val geocodingResult = resolvePinnedLocation(customerDetails)
        // A missing pin becomes an Unknown error so the next resolver is tried.
        geocodingResult?.let { result ->
            return result.success()
        }
        return GeocodingError.Unknown.error()
    }

    private suspend fun getPinnedLocationWithSavedCoordinates(customerDetails: DeliveryAddressDetails): Result<GeocodingError, DeliveryAddressGeolocation?> {
        val geocodingResult = resolvePinnedLocationWithSavedCoordinates(customerDetails)
        geocodingResult?.let { result ->
            return result.success()
        }
        return GeocodingError.Unknown.error()
    }

    private suspend fun getSavedCoordinates(
        customerDetails: DeliveryAddressDetails,
        useAddressBookCoordinatesEnabled: Boolean? = null
    ): Result<GeocodingError, DeliveryAddressGeolocation?> {
        // An explicit argument overrides the feature flag; null falls back to reading it.
        val useAddressBookCoordinates = useAddressBookCoordinatesEnabled ?: locationUseAddressBookCoordinatesFeature.isFeatureEnabledSafe()
        // Either the flag being off or the absence of stored coordinates counts as failure.
        if (!useAddressBookCoordinates || customerDetails.savedCoordinates == null) {
            return GeocodingError.Unknown.error()
        }
        // Accuracy and match score are unknown because the coordinates come straight from the
        // address book rather than from a geocoder.
        return DeliveryAddressGeolocation(
            accuracy = Accuracy.UNKNOWN,
            matchScore = MatchScore.UNKNOWN,
            location = customerDetails.savedCoordinates,
            provider = Provider.SAVED_ADDRESS,
            geolocationMethod = GeocodingMethod.SAVED_ADDRESS_BOOK_COORDINATES
        ).success()
    }


    private suspend fun getSearchAddressLocationAsFallback(): Result<GeocodingError, DeliveryAddressGeolocation?> {
        val search = getMostRecentSearchUseCase.getLatestRecentSearch()
        // The search is used only when it exists and hasCoordinates returns true; its own accuracy
        // is kept, while the match score is unknown.
        return if (search?.hasCoordinates() == true) {
            DeliveryAddressGeolocation(
                accuracy = search.accuracy,
                matchScore = MatchScore.UNKNOWN,
                location = GeoLocation(search.latitude, search.longitude),
                provider = search.addressType.toAddressSource(),
                geolocationMethod = GeocodingMethod.SEARCH_LOCATION_FALLBACK
            ).success()
        } else {
            GeocodingError.Unknown.error()
        }
    }

    private fun clearLocationEvents() {
        locationEventTracker.clear()
    }

    /**
     * A null city or postal code becomes an empty string in the lookup request; the four address
     * lines are passed unchanged.
     */
    private fun DeliveryAddressDetails.toAddressRequest() = GeocodeRequest(city.orEmpty(), postalCode.orEmpty(), addressLine1, addressLine2, addressLine3, addressLine4)

    private suspend fun resolvePinnedLocation(
        customerDetails: DeliveryAddressDetails, isNewPin: Boolean = false
    ): DeliveryAddressGeolocation? {
        // No pinned address for this request yields null, which getPinnedLocation turns into an
        // error.
        val pinnedConsumerAddress = pinnedConsumerAddressRepository.get(customerDetails.toAddressRequest()) ?: return null
        // The pin's own coordinates become the location; callers here omit isNewPin, so they
        // always get SAVED_PIN.
        return DeliveryAddressGeolocation(
            matchScore = MatchScore.UNKNOWN,
            location = GeoLocation(pinnedConsumerAddress.coordinates!!.latitude, pinnedConsumerAddress.coordinates!!.longitude),
            provider = Provider.CUSTOMER_MAP_PIN,
            pinnedConsumerAddress = pinnedConsumerAddress,
            geolocationMethod = if (isNewPin) GeocodingMethod.NEW_PIN else GeocodingMethod.SAVED_PIN
        )
    }


    private suspend fun resolvePinnedLocationWithSavedCoordinates(
        customerDetails: DeliveryAddressDetails, isNewPin: Boolean = false
    ): DeliveryAddressGeolocation? {
        val pinnedConsumerAddress = pinnedConsumerAddressRepository.get(customerDetails.toAddressRequest())
        // Called without a flag, so the feature is read again; this also fails when no coordinates
        // are saved.
        val savedCoordinates = getSavedCoordinates(customerDetails)

        return when (savedCoordinates) {
            is Result.Error -> null
            is Result.Success -> when {
                // Example: saved coordinates and no pin give the saved-address result unchanged,
                // with provider SAVED_ADDRESS. With a pin, the location stays the saved
                // coordinates, while the provider, pinned address and method switch to the pin's.
                pinnedConsumerAddress == null -> savedCoordinates.value
                else -> savedCoordinates.value?.let { geolocation ->
                    geolocation.copy(
                        location = GeoLocation(
                            geolocation.location.latitude,
                            geolocation.location.longitude
                        ),
                        provider = Provider.CUSTOMER_MAP_PIN,
                        pinnedConsumerAddress = pinnedConsumerAddress,
                        geolocationMethod = if (isNewPin) GeocodingMethod.NEW_PIN else GeocodingMethod.SAVED_PIN
                    )
                }
            }
        }
    }

    fun resolveConfirmationType(customerDetails: DeliveryAddressDetails): ConfirmationType {
        val pinnedUserLatLng = customerDetails.deliveryAddressGeolocation
        val isGoogleServicesAvailable = mobileServicesChecker.isGoogleServicesAvailable
        return when {
            // Collection orders, and details without a geolocation, never need confirmation.
            customerDetails.serviceType != FulfillmentType.COLLECTION && pinnedUserLatLng != null -> {
                when {
                    // Example: a delivery pinned on the map, with Google services available, gives
                    // EDIT_PINNED_LOCATION for NEW_PIN and UPDATE_PINNED_LOCATION for SAVED_PIN or
                    // any other method.
                    pinnedUserLatLng.provider == Provider.CUSTOMER_MAP_PIN && isGoogleServicesAvailable -> {
                        when (pinnedUserLatLng.geolocationMethod) {
                            GeocodingMethod.NEW_PIN -> ConfirmationType.EDIT_PINNED_LOCATION
                            else -> ConfirmationType.UPDATE_PINNED_LOCATION
                        }
                    }

                    // A location from any other provider needs confirming only when Google
                    // services are available; without them the result is NOT_REQUIRED.
                    isGoogleServicesAvailable -> ConfirmationType.UNCONFIRMED

                    else -> ConfirmationType.NOT_REQUIRED
                }
            }
            else -> ConfirmationType.NOT_REQUIRED
        }
    }

    /**
     * When every resolver fails, the caller still gets a result with unknown accuracy and match
     * score, tagged FORWARD_GEOCODING and built without an explicit location.
     */
    suspend fun resolveDeliveryAddressGeolocation(customerDetails: DeliveryAddressDetails): DeliveryAddressGeolocation {
        // Resolvers are tried in order until one of them succeeds.
        return doUntilSuccess(
            checkAddressBookCoordinatesFeature(customerDetails),
            tryToResolveLocationWithSavedCoordinates(customerDetails),
            createGeocodeDeliveryAddressResolver(customerDetails),
            trySearchAddressLocationAsFallbackForCenteringMap()
        ).getOrElse(
            DeliveryAddressGeolocation(
                accuracy = Accuracy.UNKNOWN,
                matchScore = MatchScore.UNKNOWN,
                geolocationMethod = GeocodingMethod.FORWARD_GEOCODING
            )
        )!! // every resolver's success carries a location
    }

    suspend fun resolvePinnedLocationWithSelectedCoordinates(
        customerDetails: DeliveryAddressDetails,
        isNewPin: Boolean,
    ): DeliveryAddressGeolocation? {
        // Double.MAX_VALUE marks a missing coordinate; the pinned address's value is used in its place.
        val sdkGeoLocation = customerDetails.deliveryAddressGeolocation?.location
            ?: GeoLocation(latitude = Double.MAX_VALUE, longitude = Double.MAX_VALUE)
        // The selected location is read first, but a missing pinned address still returns null
        // regardless of it.
        val pinnedConsumerAddress = pinnedConsumerAddressRepository.get(customerDetails.toAddressRequest()) ?: return null
        return DeliveryAddressGeolocation(
            matchScore = MatchScore.UNKNOWN,
            location = GeoLocation(
                latitude = when {
                    // Each axis is replaced independently: with no selected geolocation both
                    // values come from the pin; with one present, both selected values are kept.
                    sdkGeoLocation.latitude == Double.MAX_VALUE -> pinnedConsumerAddress.coordinates!!.latitude
                    else -> sdkGeoLocation.latitude
                },
                longitude = when {
                    sdkGeoLocation.longitude == Double.MAX_VALUE -> pinnedConsumerAddress.coordinates!!.longitude
                    else -> sdkGeoLocation.longitude
                },
            ),
            provider = Provider.CUSTOMER_MAP_PIN,
            pinnedConsumerAddress = pinnedConsumerAddress,
            geolocationMethod = if (isNewPin) GeocodingMethod.NEW_PIN else GeocodingMethod.SAVED_PIN
        )
    }
}
