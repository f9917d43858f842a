package com.renvalio.location.oneaddressautocomplete

import androidx.compose.runtime.Stable

/**
 * The method used to select an address.
 */
@Stable
public enum class AddressSource {
  /**
   * Passed unchanged into CountryResult.Internal by the display-country lookup.
   */
  RECENT_SEARCH,
  REVERSE_GEOCODING,
  FORWARD_GEOCODING,
  ADDRESS_SUGGESTION,
  NONE,
}
