/*
 * Builds one-line address strings from an Order. formatOrderAddress reads the consumer's delivery
 * address and formatDeliveryAddress reads the restaurant's address. Both join the non-blank
 * address lines and then add the city and postcode.
 */
package app.order.ui

import app.basket5.Order

internal class OrderAddressFormatter {

    /**
     * A null list or a list of only blank lines gives ""; for example, ["1 High St", " ", null]
     * gives "1 High St".
     */
    private fun joinNonBlank(segments: List<String?>?): String =
        segments?.filter { !it.isNullOrBlank() }?.joinToString(", ").orEmpty()

    /**
     * Puts ", " only between parts that are present. For example, address "", city "Leeds" and
     * postcode "LS1" give "Leeds, LS1", and all three empty give "".
     */
    private fun joinAddress(address: String, city: String, postcode: String): String =
        buildString {
            if (address.isNotEmpty()) {
                append(address)
                if (city.isNotEmpty() || postcode.isNotEmpty()) append(", ")
            }
            if (city.isNotEmpty()) {
                append(city)
                if (postcode.isNotEmpty()) append(", ")
            }
            if (postcode.isNotEmpty()) append(postcode)
        }

    fun formatOrderAddress(order: Order): String {
        val address = order.consumerInfo.deliveryAddress
        return joinAddress(
            address = joinNonBlank(address.addressLines),
            city = address.city,
            postcode = address.postalCode
        )
    }

    fun formatDeliveryAddress(order: Order): String {
        val address = order.restaurantInfo.address
        return joinAddress(
            address = joinNonBlank(address.addressLines),
            city = address.city,
            postcode = address.postalCode
        )
    }
}
