/*
 * Adapts ConsumerAddressService onto IntlConsumerKongService, making one suspending service call
 * per override. Most overrides convert the incoming request and the reply through
 * IntlConsumerMapper, so the service's types stay inside this class. The only state is the
 * injected service and countryCode, and neither is changed here. The paycode and credit history
 * calls also send the lowercase name of countryCode.
 */
package app.consumer

import app.config2.CountryCode
import app.consumer.IntlConsumerMapper.toConsumerDetails
import app.payment2.AddAddressResponse
import app.payment2.AddNewAddressRequest
import app.payment2.Addresses
import app.payment2.Consumer2
import app.payment2.ConsumerUpdate
import app.payment2.ConsumerUpdateResult
import app.payment2.CreditHistory
import app.payment2.PaycodeResponse
import app.text3.lowercaseName
import com.renvalio.consumer.api.repository.model.ConsumerAddress
import com.renvalio.consumer.api.service.IntlConsumerKongService

internal class IntlConsumerClient(
    private val consumerKongService: IntlConsumerKongService,
    private val countryCode: CountryCode
) : ConsumerAddressService() {

    override suspend fun addNewAddress(consumerAddNewAddressRequest: AddNewAddressRequest): AddAddressResponse {
        val addNewAddresRequest =
            IntlConsumerMapper.toIntlAddNewAddressRequest(consumerAddNewAddressRequest)
        val result = consumerKongService.addNewAddress(addNewAddresRequest)
        return IntlConsumerMapper.toAddNewAddressResult(result)
    }

    override suspend fun applyPaycode(paycode: String): PaycodeResponse {
        // The paycode is passed through unchanged, and the reply is mapped afterwards.
        val result = consumerKongService.applyPaycode(paycode, countryCode.lowercaseName())
        return IntlConsumerMapper.toPaycodeResult(result)
    }

    override suspend fun deleteAddress(addressId: Long) {
        // Only the id is forwarded, and no result from the service is returned to the caller.
        consumerKongService.deleteAddress(addressId)
    }

    override suspend fun getAddresses(zipCode: String?): Addresses {
        val intlAddressResponse = consumerKongService.getAddresses(zipCode)
        return IntlConsumerMapper.toAddressesResult(intlAddressResponse)
    }

    override suspend fun getConsumer(): Consumer2 {
        val consumerDetailsResponse = consumerKongService.getUserDetails()
        // The conversion uses the toConsumerDetails extension imported from IntlConsumerMapper
        // rather than a direct mapper call.
        return consumerDetailsResponse.toConsumerDetails()
    }

    override suspend fun getCreditHistory(): CreditHistory {
        val result = consumerKongService.readCreditHistory(countryCode.lowercaseName())
        return IntlConsumerMapper.toCreditHistoryResult(result)
    }

    override suspend fun updateAddress(consumerAddress: ConsumerAddress): ConsumerAddress {
        // A null addressId throws IllegalStateException before any service call, so no update
        // request is sent.
        val addressId = consumerAddress.addressId
            ?: throw IllegalStateException("AddressID should never be null for INTL (UK doesn't have it though)")
        val result = consumerKongService.updateAddress(addressId, IntlConsumerMapper.toIntlAddress(consumerAddress))
        return IntlConsumerMapper.toConsumerAddress(result)
    }

    override suspend fun updateConsumer(consumerUpdateRequest: ConsumerUpdate): ConsumerUpdateResult {
        // This local shadows the parameter, so from here on the name refers to the mapped request
        // sent to the service.
        val consumerUpdateRequest =
            IntlConsumerMapper.toIntlConsumerUpdateRequest(consumerUpdateRequest)
        val result = consumerKongService.updateUserDetails(consumerUpdateRequest)
        return IntlConsumerMapper.toConsumerUpdateResult(result)
    }

}
