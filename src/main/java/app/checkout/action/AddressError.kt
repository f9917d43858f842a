package app.checkout.action

import com.renvalio.consumer.api.repository.model.ConsumerAddress

/**
 * Why a checkout address failed the country's validation (AddressValidator); each case carries
 * the address that was checked.
 */
sealed class AddressError {
    abstract val consumerAddress: ConsumerAddress

    /** line1, city and zip code all fail. */
    data class InvalidAddress(override val consumerAddress: ConsumerAddress) : AddressError()

    /** line1 and zip code fail. */
    data class InvalidCity(override val consumerAddress: ConsumerAddress) : AddressError()

    /** The zip code fails and the city is blank. */
    data class MissingCity(override val consumerAddress: ConsumerAddress) : AddressError()

    /** line1 fails and the city is blank. */
    data class MissingLine1(override val consumerAddress: ConsumerAddress) : AddressError()

    /** line1 is null or blank. */
    data class EmptyAddress(override val consumerAddress: ConsumerAddress) : AddressError()

    /** line1 fails the country's checks. */
    data class InvalidLine1(override val consumerAddress: ConsumerAddress) : AddressError()

    /** The zip code fails the country's post code rule. */
    data class InvalidZipCode(override val consumerAddress: ConsumerAddress) : AddressError()

    /** Only the city is blank. */
    data class BlankCity(override val consumerAddress: ConsumerAddress) : AddressError()
}
