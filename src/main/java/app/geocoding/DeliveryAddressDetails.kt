package app.geocoding

import androidx.compose.runtime.Immutable
import app.order.fulfillment.FulfillmentType

/**
 * Represents the delivery address details for geocoding purposes.
 * Contains probable address details required for delivery, such as postal code, city,
 * geolocation information, service type, and address line components.
 * This class is immutable and designed to hold address-related data.
 *
 * @param postalCode The postal code of the delivery address.
 * @param deliveryAddressGeolocation The geolocation details of the delivery address.
 * @param serviceType The type of service associated with the delivery.
 * @param addressLine1 The first line of the delivery address.
 * @param addressLine2 The second line of the delivery address.
 * @param addressLine3 The third line of the delivery address.
 * @param addressLine4 The fourth line of the delivery address.
 * @param city The city of the delivery address.
 * @param savedCoordinates The saved coordinates of the address, if available. e.g. coordinates from the user's selection of an address from the user's address book.
 */
@Immutable
data class DeliveryAddressDetails(
	val postalCode: String? = null,
	val deliveryAddressGeolocation: DeliveryAddressGeolocation? = null,
	val serviceType: FulfillmentType = FulfillmentType.DELIVERY,
	val addressLine1: String = "",
	val addressLine2: String = "",
	val addressLine3: String = "",
	val addressLine4: String = "",
	val city: String? = null,
	val savedCoordinates: GeoLocation? = null,
)
