/*
 * Maps a service type string to the OrderType whose rawValue matches it, ignoring case, or throws.
 */
package app.plus.service

import app.ordermethod.OrderType

class ServiceTypeResolver {
    fun fromRawValue(serviceType: String): OrderType {
        return OrderType.entries.find { it.rawValue.equals(serviceType, ignoreCase = true) }
            ?: throw IllegalArgumentException("unknown service type $serviceType")
    }
}
