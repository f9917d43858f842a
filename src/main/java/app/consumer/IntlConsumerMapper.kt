/*
 * Translates between the app-level consumer models and the international service's request and
 * response models, in both directions. Each internal to* entry point forwards to a private builder
 * of the same shape, and the list helpers are called from those builders. The object holds no
 * state, so its calls need no particular order. Address data comes in from responses through
 * toConsumerAddressList or buildConsumerAddress. It goes back out through buildIntlAddress or
 * buildAddNewAddressRequest, the only builders here that create outgoing address models.
 */
package app.consumer

import app.payment2.AddAddressResponse
import app.payment2.AddNewAddressRequest
import app.payment2.AdditionalInformation
import app.payment2.Addresses
import app.payment2.Consumer2
import app.payment2.ConsumerUpdate
import app.payment2.ConsumerUpdateResult
import app.payment2.CreditHistory
import app.payment2.CreditHistoryItem
import app.payment2.PaycodeResponse
import app.payment2.UpdateError
import com.renvalio.consumer.api.repository.model.ConsumerAddress
import com.renvalio.consumer.api.service.model.IntlAccountCreditHistory
import com.renvalio.consumer.api.service.model.IntlAccountCreditHistoryResponse
import com.renvalio.consumer.api.service.model.IntlAddNewAddressRequest
import com.renvalio.consumer.api.service.model.IntlAddNewAddressResponse
import com.renvalio.consumer.api.service.model.IntlAddress
import com.renvalio.consumer.api.service.model.IntlAddressAdditionalInformation
import com.renvalio.consumer.api.service.model.IntlAddressGeolocation
import com.renvalio.consumer.api.service.model.IntlAddressesResponse
import com.renvalio.consumer.api.service.model.IntlApplyPaycodeResponse
import com.renvalio.consumer.api.service.model.IntlConsumer
import com.renvalio.consumer.api.service.model.IntlConsumerUpdateRequest
import com.renvalio.consumer.api.service.model.IntlConsumerUpdateResponse
import com.renvalio.consumer.api.service.model.IntlConsumerUpdateResponseError

internal object IntlConsumerMapper {

  /**
   * The to* entry points make no decisions of their own, so any change to a mapping belongs in the
   * matching private build* or to*List helper.
   */
  internal fun toAddNewAddressResult(
    result: IntlAddNewAddressResponse
  ): AddAddressResponse = buildAddNewAddressResult(result)

  internal fun toConsumerAddress(result: IntlAddress): ConsumerAddress =
    buildConsumerAddress(result)

  internal fun toAddressesResult(result: IntlAddressesResponse): Addresses =
    buildAddressesResult(result)

  internal fun toConsumerUpdateResult(result: IntlConsumerUpdateResponse): ConsumerUpdateResult =
    buildConsumerUpdateResult(result)

  internal fun toCreditHistoryResult(result: IntlAccountCreditHistoryResponse): CreditHistory =
    buildCreditHistoryResult(result)

  internal fun toIntlAddress(consumerAddress: ConsumerAddress): IntlAddress =
    buildIntlAddress(consumerAddress)


  internal fun toIntlAddNewAddressRequest(
    request: AddNewAddressRequest
  ): IntlAddNewAddressRequest = buildAddNewAddressRequest(request)

  internal fun toIntlConsumerUpdateRequest(
    request: ConsumerUpdate
  ): IntlConsumerUpdateRequest =
    buildConsumerUpdateRequest(request)

  internal fun toPaycodeResult(result: IntlApplyPaycodeResponse): PaycodeResponse =
    buildPaycodeResult(result)

  /**
   * A null paycode becomes "" and a null orderId becomes -1, so callers always receive non-null
   * values. For example, an entry with paycode null and orderId 42 maps to paycode "" and orderId
   * 42, while one with a null orderId maps to -1.
   */
  private fun toCreditHistoryList(
    items: List<IntlAccountCreditHistory>
  ): List<CreditHistoryItem> {
    return items.map {
      CreditHistoryItem(
        dateString = it.dateString,
        description = it.description,
        amount = it.amount,
        type = it.type,
        paycode = it.paycode ?: "",
        orderId = it.orderId ?: -1
      )
    }
  }

  /**
   * Keeps the nullability of the input: a null error list stays null rather than becoming empty,
   * and an empty list maps to an empty list.
   */
  private fun toUpdateErrorList(items: List<IntlConsumerUpdateResponseError>?): List<UpdateError>? {
    return items?.map {
      UpdateError(
        property = it.property,
        status = it.status,
        message = it.message
      )
    }
  }

  /**
   * An address is marked as default only when its id equals defaultAddressId. For example, with
   * defaultAddressId 7, the address with id 7 gets isDefault true and every other address gets
   * false. When the additionalInformation block is missing, all of its fields are null. When
   * geolocation is missing, both coordinates are Double.MAX_VALUE.
   */
  private fun toConsumerAddressList(
    defaultAddressId: Long,
    items: List<IntlAddress>
  ): List<ConsumerAddress> {
    return items.map {
      ConsumerAddress(
        addressId = it.addressId,
        addressName = it.addressName,
        line1 = it.line1.nonBlankOrNull(),
        line2 = it.line2.nonBlankOrNull(),
        line3 = it.line3.nonBlankOrNull(),
        line4 = it.line4.nonBlankOrNull(),
        city = it.city,
        zipCode = it.zipCode,
        entrance = it.additionalInformation?.entrance,
        floor = it.additionalInformation?.floor,
        door = it.additionalInformation?.door,
        companyName = it.additionalInformation?.companyName,
        block = it.additionalInformation?.block,
        flatNumber = it.additionalInformation?.flatNumber,
        intercom = it.additionalInformation?.intercom,
        apartmentName = it.additionalInformation?.apartmentName,
        accessCode = it.additionalInformation?.accessCode,
        taxNumber = it.additionalInformation?.taxNumber,
        isDefault = defaultAddressId == it.addressId,
        latitude = it.geolocation?.latitude ?: Double.MAX_VALUE,
        longitude = it.geolocation?.longitude ?: Double.MAX_VALUE
      )
    }
  }

  /**
   * Unlike the other entry points, this is a public extension. A null phone number becomes an
   * empty string, and the account type is derived from consumerStatus via toAddressType.
   */
  fun IntlConsumer.toConsumerDetails(): Consumer2 {
    return Consumer2(
      fullName = name,
      emailAddress = email,
      phoneNumber = phoneNumber.orEmpty(),
      accountType = consumerStatus.toAddressType(),
      canChangePhoneNumber = canChangePhoneNumber
    )
  }

  private fun buildAddNewAddressResult(
    response: IntlAddNewAddressResponse
  ) = AddAddressResponse(addressId = response.addressId)

  /**
   * Maps a single address without the list path's adjustments. Lines are copied as received, no
   * coordinates are passed, and isDefault is left null because there is no default id to compare
   * against.
   */
  private fun buildConsumerAddress(response: IntlAddress) = ConsumerAddress(
    addressId = response.addressId,
    addressName = response.addressName,
    line1 = response.line1,
    line2 = response.line2,
    line3 = response.line3,
    line4 = response.line4,
    city = response.city,
    zipCode = response.zipCode,
    entrance = response.additionalInformation?.entrance,
    floor = response.additionalInformation?.floor,
    door = response.additionalInformation?.door,
    companyName = response.additionalInformation?.companyName,
    block = response.additionalInformation?.block,
    flatNumber = response.additionalInformation?.flatNumber,
    intercom = response.additionalInformation?.intercom,
    apartmentName = response.additionalInformation?.apartmentName,
    accessCode = response.additionalInformation?.accessCode,
    taxNumber = response.additionalInformation?.taxNumber,
    isDefault = null
  )

  /**
   * A missing default address id is replaced by 0, so no address is flagged as default unless one
   * actually has id 0.
   */
  private fun buildAddressesResult(
    addressResponse: IntlAddressesResponse
  ) = Addresses(
    addresses = toConsumerAddressList(
      defaultAddressId = addressResponse.defaultAddress ?: 0L,
      items = addressResponse.addresses
    )
  )

  /**
   * errors goes through toUpdateErrorList, so an absent error list stays null in the result
   * instead of becoming empty.
   */
  private fun buildConsumerUpdateResult(
    response: IntlConsumerUpdateResponse
  ) = ConsumerUpdateResult(
    shouldRefreshToken = response.shouldRefreshToken,
    code = response.code,
    codeType = response.codeType,
    message = response.message,
    uri = response.uri,
    errors = toUpdateErrorList(response.errors)
  )

  private fun buildCreditHistoryResult(response: IntlAccountCreditHistoryResponse) =
    CreditHistory(
      balance = response.balance,
      entries = toCreditHistoryList(response.history)
    )

  /**
   * Builds the outgoing model for an existing address. It requires an address id and always
   * creates both the additional-information and geolocation objects, even when all of their fields
   * are null.
   */
  private fun buildIntlAddress(consumerAddress: ConsumerAddress): IntlAddress {
    // error throws IllegalStateException, so an address without an id fails here before any
    // request model is built.
    val addressId = consumerAddress.addressId ?: error(
      "AddressID will never be null for INTL " +
        "(UK doesn't have it though)"
    )

    // Coordinates are copied as they are, so a Double.MAX_VALUE placed by toConsumerAddressList
    // for a missing geolocation is sent back unchanged.
    return IntlAddress(
      addressId = addressId,
      addressName = consumerAddress.addressName,
      line1 = consumerAddress.line1,
      line2 = consumerAddress.line2,
      line3 = consumerAddress.line3,
      line4 = consumerAddress.line4,
      city = consumerAddress.city,
      zipCode = consumerAddress.zipCode,
      additionalInformation = IntlAddressAdditionalInformation(
        entrance = consumerAddress.entrance,
        floor = consumerAddress.floor,
        door = consumerAddress.door,
        companyName = consumerAddress.companyName,
        block = consumerAddress.block,
        flatNumber = consumerAddress.flatNumber,
        intercom = consumerAddress.intercom,
        apartmentName = consumerAddress.apartmentName,
        accessCode = consumerAddress.accessCode,
        taxNumber = consumerAddress.taxNumber
      ),
      geolocation = IntlAddressGeolocation(
        latitude = consumerAddress.latitude,
        longitude = consumerAddress.longitude
      )
    )
  }

  /**
   * Only buildAddNewAddressRequest calls this, and only when the request carries additional
   * information.
   */
  private fun buildAdditionalInformation(
    response: AdditionalInformation
  ) = IntlAddressAdditionalInformation(
    entrance = response.entrance,
    floor = response.floor,
    door = response.door,
    companyName = response.companyName,
    block = response.block,
    flatNumber = response.flatNumber,
    intercom = response.intercom,
    apartmentName = response.apartmentName,
    accessCode = response.accessCode,
    taxNumber = response.taxNumber
  )

  /**
   * When the request has no additional information, the outgoing field stays null rather than
   * holding an empty block. No address id or geolocation is sent for a new address.
   */
  private fun buildAddNewAddressRequest(
    newAddressRequest: AddNewAddressRequest
  ) = IntlAddNewAddressRequest(
    addressName = newAddressRequest.addressName,
    line1 = newAddressRequest.line1,
    line2 = newAddressRequest.line2,
    line3 = newAddressRequest.line3,
    line4 = newAddressRequest.line4,
    city = newAddressRequest.city,
    zipCode = newAddressRequest.zipCode,
    additionalInformation = newAddressRequest.additionalInformation?.let { buildAdditionalInformation(it) }
  )

  /**
   * Copies name, email and phone number unchanged, leaving any null handling to the request types.
   */
  private fun buildConsumerUpdateRequest(
    consumerUpdate: ConsumerUpdate
  ) = IntlConsumerUpdateRequest(
    name = consumerUpdate.name,
    email = consumerUpdate.email,
    phoneNumber = consumerUpdate.phoneNumber
  )

  private fun buildPaycodeResult(
    result: IntlApplyPaycodeResponse
  ) = PaycodeResponse(
    amount = result.amount,
    message = result.message
  )

}
