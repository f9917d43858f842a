/*
 * Serves the consumer address operations for the UK, where only some of them reach a backend.
 * Addresses and consumer details are fetched from UkConsumerService and mapped by
 * UkConsumerMapper. Credit history and paycodes go to the injected suspend functions. Adding or
 * updating an address is accepted locally without any call, while deleting an address or updating
 * the consumer throws.
 */
package app.consumer

import app.consumer.UkConsumerMapper.toAddressesResult
import app.consumer.UkConsumerMapper.toConsumerDetails
import app.logging3.logLazily
import app.payment2.AddAddressResponse
import app.payment2.AddNewAddressRequest
import app.payment2.Addresses
import app.payment2.Consumer2
import app.payment2.ConsumerUpdate
import app.payment2.ConsumerUpdateResult
import app.payment2.CreditHistory
import app.payment2.PaycodeResponse
import com.renvalio.consumer.api.repository.model.ConsumerAddress
import com.renvalio.consumer.api.service.UkConsumerService

/**
 * The class also acts as a () -> String, delegated to a lambda that returns "UkConsumerClient".
 */
class UkConsumerClient(
  private val consumerService: UkConsumerService,
  private val getAccountCreditHistory: suspend () -> CreditHistory,
  private val postApplyPaycode: suspend (String) -> PaycodeResponse
) : ConsumerAddressService(), () -> String by { "UkConsumerClient" } {

  // Returns a null address id without calling any service, so callers must cope with a new address
  // that has no id.
  override suspend fun addNewAddress(
    consumerAddNewAddressRequest: AddNewAddressRequest
  ): AddAddressResponse {
    logLazily { "No API available for UK. Accept the address and let the user try it on checkout." }
    return AddAddressResponse(addressId = null)
  }

  override suspend fun applyPaycode(paycode: String): PaycodeResponse = postApplyPaycode(paycode)

  // Every call throws UnsupportedOperationException, so deletes must not be routed to this client.
  override suspend fun deleteAddress(addressId: Long) {
    throw UnsupportedOperationException("Delete Address Endpoint not supported for UK.")
  }

  // zipCode is ignored because the service call takes no filter.
  override suspend fun getAddresses(zipCode: String?): Addresses =
    consumerService.getAddresses().toAddressesResult()

  override suspend fun getConsumer(): Consumer2 =
    consumerService.getUserDetails().toConsumerDetails()

  override suspend fun getCreditHistory(): CreditHistory = getAccountCreditHistory()

  // Returns the given address unchanged, and no service call is made.
  override suspend fun updateAddress(consumerAddress: ConsumerAddress): ConsumerAddress {
    logLazily { "No API available for UK. Accept the address and let the user try it on checkout." }
    return consumerAddress
  }

  override suspend fun updateConsumer(consumerUpdateRequest: ConsumerUpdate): ConsumerUpdateResult =
    throw UnsupportedOperationException("Update Consumer Endpoint not supported for UK")

}
