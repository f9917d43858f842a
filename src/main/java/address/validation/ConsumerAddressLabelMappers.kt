package address.validation

import app.config2.CountryCode
import app.config2.CountryCodeProvider
import com.renvalio.consumer.api.repository.model.ConsumerAddress

/**
 * The function type allows a null result, so callers must handle a missing label rather than
 * assume a string.
 */
class ConsumerAddressLabelMappers(private val countryCode: CountryCode) : CountryCodeProvider<(ConsumerAddress) -> String?>(
    countryCode){

    override val sk: (ConsumerAddress) -> String?
        get() = { consumerAddress -> consumerAddress.city }

    override val uk: (ConsumerAddress) -> String?
        get() = { consumerAddress -> consumerAddress.city }

    override val at: (ConsumerAddress) -> String?
        get() = { consumerAddress -> consumerAddress.city }

    override val be: (ConsumerAddress) -> String?
        get() = { consumerAddress -> consumerAddress.city }

    override val bg: (ConsumerAddress) -> String?
        get() = { consumerAddress -> consumerAddress.city }

    override val ca: (ConsumerAddress) -> String?
        get() = todoCa(de)

    override val ch: (ConsumerAddress) -> String?
        get() = { consumerAddress -> consumerAddress.city }

    override val de: (ConsumerAddress) -> String?
        get() = { consumerAddress -> consumerAddress.city }

    override val dk: (ConsumerAddress) -> String?
        get() = { consumerAddress -> consumerAddress.city }

    override val es: (ConsumerAddress) -> String?
        get() = { consumerAddress -> consumerAddress.city }

    override val ie: (ConsumerAddress) -> String?
        get() = { consumerAddress -> consumerAddress.city }

    override val it: (ConsumerAddress) -> String?
        get() = { consumerAddress -> consumerAddress.city }

    override val lu: (ConsumerAddress) -> String?
        get() = { consumerAddress -> consumerAddress.city }

    override val nl: (ConsumerAddress) -> String?
        get() = { consumerAddress -> consumerAddress.city }

    override val pl: (ConsumerAddress) -> String?
        get() = { consumerAddress -> consumerAddress.city }
}
