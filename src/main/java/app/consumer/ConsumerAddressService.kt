/*
 * Declares the suspending consumer account operations (credit history, consumer updates,
 * addresses, paycodes and the consumer itself) as an abstract contract. Callers get a concrete
 * service through create in the companion. It asks the supplied ConsumerServiceFactory for a
 * constructor function and hands that function the shared Retrofit instance and the configured
 * base URL.
 */
package app.consumer

import app.config2.AppConfiguration
import app.payment2.AddAddressResponse
import app.payment2.AddNewAddressRequest
import app.payment2.Addresses
import app.payment2.Consumer2
import app.payment2.ConsumerUpdate
import app.payment2.ConsumerUpdateResult
import app.payment2.CreditHistory
import app.payment2.PaycodeResponse
import com.renvalio.consumer.api.repository.model.ConsumerAddress
import consumer.service.factory.ConsumerServiceFactory
import retrofit2.Retrofit

abstract class ConsumerAddressService {
    abstract suspend fun getCreditHistory(): CreditHistory

    abstract suspend fun updateConsumer(consumerUpdateRequest: ConsumerUpdate): ConsumerUpdateResult

    abstract suspend fun addNewAddress(consumerAddNewAddressRequest: AddNewAddressRequest): AddAddressResponse

    abstract suspend fun applyPaycode(paycode: String): PaycodeResponse

    abstract suspend fun updateAddress(consumerAddress: ConsumerAddress): ConsumerAddress

    abstract suspend fun deleteAddress(addressId: Long)

    /**
     * A null zipCode is a permitted argument that each implementation has to handle.
     */
    abstract suspend fun getAddresses(zipCode: String?): Addresses

    abstract suspend fun getConsumer(): Consumer2

    companion object {
        fun create(
            consumerCountryConfiguration: ConsumerServiceFactory,
            retrofit: Retrofit,
            appConfiguration: AppConfiguration,
        ): ConsumerAddressService {
            // The factory returned by get() is then invoked with the Retrofit instance and the Kong
            // API URL from networkUrls.
            val consumerServiceFactory = consumerCountryConfiguration.get()
            return consumerServiceFactory(
                retrofit,
                appConfiguration.networkUrls.legacyKongApiUrl,
            )
        }
    }
}
