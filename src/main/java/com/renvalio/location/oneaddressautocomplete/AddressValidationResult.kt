package com.renvalio.location.oneaddressautocomplete

import com.renvalio.location.oneaddressautocomplete.GetDisplayCountryFromCountryCodeUseCase.CountryResult

/**
 * What the address check makes of a chosen address: complete and in this country, in another
 * country (one the app serves, or one it only links to), in no served country, or missing its
 * street or building.
 */
sealed class AddressValidationResult {
    /** The address is in the current country and complete (or vague addresses are allowed). */
    data class FullValidatedAddressResult(
        val isVagueAddressAllowed: Boolean,
        val formattedAddress: String = "",
    ) : AddressValidationResult()

    /** The address is complete and is saved as a recent search before the screen closes. */
    data class CompleteAddressResult(val isSavedAddress: Boolean) : AddressValidationResult()

    /** The address is in a country served by another app. */
    data class ExternalCountryCodeResult(
        val formattedAddress: String,
        val displayCountry: CountryResult.External,
    ) : AddressValidationResult()

    /** The address is in another country this app serves. */
    data class InternalCountryCodeResult(
        val formattedAddress: String,
        val displayCountry: CountryResult.Internal,
        val addressSource: AddressSource,
    ) : AddressValidationResult()

    /** The address is in no country the app serves or links to. */
    data object UnsupportedCountryCodeResult : AddressValidationResult()

    /** The address has no street. */
    data class StreetMissingStateResult(val formattedAddress: String) : AddressValidationResult()

    /** The address has a street but no number, building or premise. */
    data class VagueAddressStateResult(val formattedAddress: String) : AddressValidationResult()
}
