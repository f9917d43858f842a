package address

import app.config2.CountryCode
import app.config2.CountryCodeProvider
import com.renvalio.consumer.api.repository.model.ConsumerAddress

/**
 * The title line of a saved address in the address search's list: its first two address lines,
 * empty ones left out ("1 Main St" and "Flat 2" give "1 Main St, Flat 2").
 */
class MenuOverride(
    countryCode: CountryCode,
    private val consumerAddress: ConsumerAddress,
) : CountryCodeProvider<String>(countryCode) {

    private val title: String
        get() = listOf(consumerAddress.line1, consumerAddress.line2)
            .filterNot { it.isNullOrEmpty() }
            .joinToString(", ")

    override val at get() = title
    override val be get() = title
    override val bg get() = title
    override val ca get() = todoCa(de)
    override val ch get() = title
    override val de get() = title
    override val dk get() = title
    override val es get() = title
    override val ie get() = title
    override val it get() = title
    override val lu get() = title
    override val nl get() = title
    override val pl get() = title
    override val sk get() = title
    override val uk get() = title
}
