/*
 * Converts UK service responses into the shared address and consumer models. Address lists are
 * mapped through toAddressList and consumer details through toConsumerDetails, and the object
 * keeps no state.
 */
package app.consumer

import app.payment2.Addresses
import app.payment2.Consumer2
import com.renvalio.consumer.api.repository.model.ConsumerAddress
import com.renvalio.consumer.api.service.model.UkAddress
import com.renvalio.consumer.api.service.model.UkAddressesResponse
import com.renvalio.consumer.api.service.model.UkConsumer

object UkConsumerMapper {

  internal fun UkAddressesResponse.toAddressesResult(): Addresses = buildAddressesResult(this)

  /**
   * The UK model supplies only three address lines and no extra details, so line4 and every
   * additional-information field are always null. isDefault is taken from each address itself
   * rather than from a separate default id.
   */
  private fun List<UkAddress>.toAddressList(): List<ConsumerAddress> {
    return map {
      ConsumerAddress(
        addressId = it.addressId,
        addressName = it.addressName,
        line1 = it.line1.nonBlankOrNull(),
        line2 = it.line2.nonBlankOrNull(),
        line3 = it.line3.nonBlankOrNull(),
        line4 = null,
        city = it.city,
        zipCode = it.zipCode,
        entrance = null,
        floor = null,
        door = null,
        companyName = null,
        block = null,
        flatNumber = null,
        intercom = null,
        apartmentName = null,
        accessCode = null,
        taxNumber = null,
        isDefault = it.isDefault
      )
    }
  }

  /**
   * fullName joins first and last name with a space and trims the result, so firstName "Ann" with
   * an empty lastName gives "Ann" rather than "Ann ". A null phone number becomes an empty string.
   */
  fun UkConsumer.toConsumerDetails(): Consumer2 {
    return Consumer2(
      consumerId = id,
      fullName = "$firstName $lastName".trim(),
      createdDate = createdDate,
      emailAddress = emailAddress,
      phoneNumber = phoneNumber.orEmpty(),
      dateOfBirth = dateOfBirth,
      termsAndConditionsId = termsAndConditionsId,
      accountType = consumerStatus.toAddressType()
    )
  }

  private fun buildAddressesResult(response: UkAddressesResponse) = Addresses(
    addresses = response.addresses.toAddressList()
  )
}
