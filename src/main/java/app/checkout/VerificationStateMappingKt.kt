/*
 * Extension helpers that read a DisplayCustomerDetails.
 */
package app.checkout

import app.geocoding.DeliveryAddressDetails

/**
 * Returns true whenever the basket breakdown has age-restricted items.
 */
fun DisplayCustomerDetails.isErrorState(): Boolean =
    displayBasketBreakdown.hasAgeRestrictedItems()

/**
 * Arguments are positional, so their order must match the constructor's.
 */
fun DisplayCustomerDetails.toModel(): DeliveryAddressDetails = DeliveryAddressDetails(
    postalCode,
    deliveryAddressGeolocation,
    serviceType,
    addressLine1,
    addressLine2,
    addressLine3,
    addressLine4,
    city,
    savedCoordinates
)
