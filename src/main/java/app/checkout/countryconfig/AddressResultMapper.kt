/*
 * Builds map-validation parameters from checkout customer details, picking coordinates by how the
 * delivery address was geolocated. toAddressResult converts the details to a ConsumerAddress2 and
 * sends them to one of three private builders based on the geolocation method. Each builder fills
 * MapParams. In the forward-geocoding and pin paths, the geocoding response's location wins over
 * the stored one. The saved-address-book path uses only the saved coordinates.
 */
package app.checkout.countryconfig

import app.address2.ConsumerAddress2
import app.address2.toConsumerAddress
import app.checkout.DisplayCustomerDetails
import app.destination.MapValidationDestination
import app.destination.MapValidationDestination.MapParams
import app.geocoding.DeliveryAddressGeolocation
import app.geocoding.GeoLocation
import app.geocoding.GeocodingMethod
import app.geocoding.GeocodingResponse
import app.geocoding.hasValidLocation
import app.geocoding.isValidCoordinates
import maps.MapMode
import app.cyridor.GeocodeResult

/**
 * The when is used as a value with no else branch, so it must name every GeocodingMethod constant;
 * a new constant will not compile until it is routed here.
 */
fun toAddressResult(
    displayCustomerDetails: DisplayCustomerDetails,
    geocodingResponse: GeocodingResponse?,
): MapValidationDestination.MapParams? {
    // Converted once and handed to whichever builder runs; each builder then passes it through the
    // imported toConsumerAddress before storing it.
    val consumerAddress = displayCustomerDetails.toConsumerAddress()
    val addressGeolocation = displayCustomerDetails.deliveryAddressGeolocation
    return if (addressGeolocation == null) {
        null
    } else {
        when (addressGeolocation.geolocationMethod) {
            GeocodingMethod.FORWARD_GEOCODING,
            GeocodingMethod.SEARCH_LOCATION_FALLBACK,
            -> geolocationResult(
                addressGeolocation = addressGeolocation,
                geocodingResponse = geocodingResponse,
                consumerAddress = consumerAddress,
            )

            // Pin methods need the pinned geocode result; when it is null the whole result is null
            // even though a geolocation exists.
            GeocodingMethod.NEW_PIN,
            GeocodingMethod.SAVED_PIN,
            -> addressGeolocation.pinnedConsumerAddress?.let { pinnedConsumerAddress ->
                cyriDorResult(
                    addressGeolocation = addressGeolocation,
                    geocodingResponse = geocodingResponse,
                    consumerAddress = consumerAddress,
                    pinnedConsumerAddress = pinnedConsumerAddress,
                )
            }

            // A null savedCoordinates gives null, but saved coordinates that fail validation still
            // give params, only with null latitude and longitude.
            GeocodingMethod.SAVED_ADDRESS_BOOK_COORDINATES ->
                displayCustomerDetails.savedCoordinates?.let { consumerCoordinates ->
                    coordinatesResult(
                        consumerAddress = consumerAddress,
                        consumerCoordinates = consumerCoordinates
                    )
                }
        }
    }
}

/**
 * Carries two locations: the pinned coordinates from the geocode result and the display location
 * chosen below, plus the pin's zoom level and map mode.
 */
private fun cyriDorResult(
    addressGeolocation: DeliveryAddressGeolocation,
    geocodingResponse: GeocodingResponse?,
    consumerAddress: ConsumerAddress2,
    pinnedConsumerAddress: GeocodeResult,
): MapParams {
    val address = consumerAddress.toConsumerAddress()
    val zoomLevel = pinnedConsumerAddress.zoomLevel
    // True only for MapMode.NORMAL; every other mode gives false.
    val useRoadMode =
        pinnedConsumerAddress.mapMode == MapMode.NORMAL
    val pinnedMethod = addressGeolocation.geolocationMethod.name
    val pinnedProvider = addressGeolocation.provider.name
    val pinnedLatitude = pinnedConsumerAddress.coordinates?.latitude
    val pinnedLongitude = pinnedConsumerAddress.coordinates?.longitude
    // Prefer the geocoded location, otherwise the stored one when it is valid
    val latitude = geocodingResponse?.geometry?.location?.latitude.takeIf { it != null }
        ?: addressGeolocation.takeIf { it.hasValidLocation() }?.location?.latitude
    // Latitude and longitude fall back separately; with no geocoding response and an invalid
    // stored location both end up null, while a response with a location supplies both.
    val longitude = geocodingResponse?.geometry?.location?.longitude.takeIf { it != null }
        ?: addressGeolocation.takeIf { it.hasValidLocation() }?.location?.longitude
    return MapParams(
        consumerAddress = address,
        latitudeGeolocation = latitude,
        longitudeGeolocation = longitude,
        zoomLevel = zoomLevel,
        useRoadMode = useRoadMode,
        geocodingMethod = pinnedMethod,
        geocodingProvider = pinnedProvider,
        latitudePinned = pinnedLatitude,
        longitudePinned = pinnedLongitude,
    )
}

/**
 * Zoom, road mode and pinned coordinates are left out, so MapParams uses its default values for
 * them, and the provider is the fixed string SAVED_ADDRESS.
 */
private fun coordinatesResult(
    consumerAddress: ConsumerAddress2,
    consumerCoordinates: GeoLocation,
): MapParams {
    val address = consumerAddress.toConsumerAddress()
    val savedCoordinates =
        consumerCoordinates.takeIf { it.isValidCoordinates() }
    val latitude = savedCoordinates?.latitude
    val longitude = savedCoordinates?.longitude
    return MapParams(
        consumerAddress = address,
        latitudeGeolocation = latitude,
        longitudeGeolocation = longitude,
        geocodingMethod = GeocodingMethod.SAVED_ADDRESS_BOOK_COORDINATES.name,
        geocodingProvider = "SAVED_ADDRESS",
    )
}

/**
 * Serves forward geocoding and search fallback with the same location choice as the pin path, but
 * without pinned coordinates, zoom or map mode.
 */
private fun geolocationResult(
    addressGeolocation: DeliveryAddressGeolocation,
    geocodingResponse: GeocodingResponse?,
    consumerAddress: ConsumerAddress2,
): MapParams {
    val address = consumerAddress.toConsumerAddress()
    // Prefer the geocoded location, otherwise the stored one when it is valid
    val latitude = geocodingResponse?.geometry?.location?.latitude.takeIf { it != null }
        ?: addressGeolocation.takeIf { it.hasValidLocation() }?.location?.latitude
    val longitude = geocodingResponse?.geometry?.location?.longitude.takeIf { it != null }
        ?: addressGeolocation.takeIf { it.hasValidLocation() }?.location?.longitude
    return MapParams(
        consumerAddress = address,
        latitudeGeolocation = latitude,
        longitudeGeolocation = longitude,
        geocodingMethod = addressGeolocation.geolocationMethod.name,
        geocodingProvider = addressGeolocation.provider.name,
    )
}

/**
 * Only the street lines, city and postal code carry over; addressLine1 doubles as the address name
 * and every other field is null.
 */
private fun DisplayCustomerDetails.toConsumerAddress() = ConsumerAddress2(
    addressId = null,
    addressName = addressLine1,
    line1 = addressLine1,
    line2 = addressLine2,
    line3 = addressLine3,
    line4 = addressLine4,
    city = city,
    area = null,
    zipCode = postalCode,
    entrance = null,
    floor = null,
    door = null,
    companyName = null,
    block = null,
    flatNumber = null,
    intercom = null,
    apartmentName = null,
    accessCode = null,
    taxNumber = null,
    isDefault = null,
)
