/*
 * Supplies checkout with addresses. It loads the consumer's saved addresses, logging any failure
 * and falling back to an empty list. It turns the latest recent search into an address that is
 * offered only when every field fits the configured length limits. It passes a chosen address on
 * to the picker to remember. The methods share no mutable state and can be called in any order.
 */
package checkout.customerdetails.handlers

import address.validation2.CountryAddressValidations
import app.address.picker.BestAddressPicker
import app.checkout.countryconfig.RecentSearchAddressProvider
import app.checkout.logging.CheckoutLogger
import app.consumer.repository.ConsumerRepository
import app.http.error.ApiError2
import app.recentsearch.usecase.GetLatestRecentSearchUseCase
import com.renvalio.consumer.api.repository.model.ConsumerAddress
import result.Result as Result2

internal class AddressHandler(
    private val consumerRepository: ConsumerRepository,
    private val checkoutLogger: CheckoutLogger,
    private val getMostRecentSearchUseCase: GetLatestRecentSearchUseCase,
    private val prefillAddressCountryConfig: RecentSearchAddressProvider,
    private val bestAddressPicker: BestAddressPicker,
    private val addressFieldsConfig: CountryAddressValidations,
) {
    /**
     * Failures never propagate. An HTTP error logs its error body, any other error logs a fixed
     * message, and both return an empty list, the same value as an address book that has no
     * entries.
     */
    suspend fun fetchAddresses(): List<ConsumerAddress> =
        when (val addressesResult = consumerRepository.getAddresses()) {
            is Result2.Success ->
                addressesResult.value.addresses

            is Result2.Error -> {
                when (val exception = addressesResult.value) {
                    is ApiError2.HttpError -> {
                        checkoutLogger.logAddressBookError(
                            addressBookError = exception.errorBody,
                        )
                    }
                    else -> {
                        checkoutLogger.logAddressBookError(
                            addressBookError = "General Address Book Error",
                        )
                    }
                }
                emptyList()
            }
        }

    /**
     * Returns null when there is no recent search, or when the address built from it fails the
     * length check. The search is converted by the function returned from the provider's get(),
     * which is fetched again on every call.
     */
    suspend fun getMostRecentSearchedAddress(): ConsumerAddress? =
        getMostRecentSearchUseCase.getLatestRecentSearch()?.let {
            prefillAddressCountryConfig.get().invoke(it).let {
                if (isWithinFieldLimits(it, addressFieldsConfig)) {
                    it
                } else {
                    null
                }
            }
        }

    private fun isWithinFieldLimits(
        address: ConsumerAddress?,
        addressFieldsConfig: CountryAddressValidations,
    ): Boolean {
        if (address == null) return false
        val config = addressFieldsConfig.get()

        val line1Length = address.line1?.length ?: 0
        val line2Length = address.line2?.length ?: 0
        val line3Length = address.line3?.length ?: 0
        val line4Length = address.line4?.length ?: 0
        val cityNameLength = address.city?.length ?: 0
        val zipCodeLength = address.zipCode?.length ?: 0

        return line1Length <= config.maxLength &&
            line2Length <= config.addressLine2Length &&
            line3Length <= config.maxLength &&
            line4Length <= config.maxLength &&
            cityNameLength <= config.maxCityNameLength &&
            zipCodeLength <= config.maxLength
    }

    /**
     * A null selection is ignored, so the picker is only updated with a real address.
     */
    suspend fun saveSelectedAddress(selectedAddress: ConsumerAddress?) {
        selectedAddress?.let {
            bestAddressPicker.updateLastSelectedAddress(it)
        }
    }
}
