package app.checkout.action

import com.renvalio.consumer.api.repository.model.ConsumerAddress

/**
 * Why a checkout address failed the country's validation (AddressValidator); each case carries
 * the address that was checked.
 */
sealed class AddressError {
    /** line1, city and zip code all fail. */
    data class InvalidAddress(val consumerAddress: ConsumerAddress) : AddressError()

    /** line1 and zip code fail. */
    data class InvalidCity(val consumerAddress: ConsumerAddress) : AddressError()

    /** The zip code fails and the city is blank. */
    data class MissingCity(val consumerAddress: ConsumerAddress) : AddressError()

    /** line1 fails and the city is blank. */
    data class MissingLine1(val consumerAddress: ConsumerAddress) : AddressError()

    /** line1 is null or blank. */
    data class EmptyAddress(val consumerAddress: ConsumerAddress) : AddressError()

    /** line1 fails the country's checks. */
    data class InvalidLine1(val consumerAddress: ConsumerAddress) : AddressError()

    /** The zip code fails the country's post code rule. */
    data class InvalidZipCode(val consumerAddress: ConsumerAddress) : AddressError()

    /** Only the city is blank. */
    data class BlankCity(val consumerAddress: ConsumerAddress) : AddressError()
}
