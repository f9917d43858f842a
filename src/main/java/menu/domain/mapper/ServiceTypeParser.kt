/*
 * Parses a raw service type into a fulfilment method ignoring case, throwing
 * IllegalArgumentException when no method matches.
 */
package menu.domain.mapper

import app.domain.FulfilmentMethod

class ServiceTypeParser {

  fun fromRawValue(serviceType: String?): FulfilmentMethod {
    return FulfilmentMethod.values().firstOrNull { mode ->
      mode.rawValue.equals(serviceType, true)
    } ?: throw IllegalArgumentException("unknown service type $serviceType")
  }
}
