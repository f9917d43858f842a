/*
 * Holds the customer's identity, optional contact details, time zone and delivery address.
 */
package app.basket5

data class ConsumerInfo(
    val consumerId: String,
    val name: String,
    val email: String?,
    val contactNumber: String?,
    val timeZone: String,
    val deliveryAddress: AddressInfo)
