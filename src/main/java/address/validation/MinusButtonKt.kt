package address.validation

import app.config2.CountryCode
import app.config2.CountryCodeProvider
import com.renvalio.location.api.model.domain.RecentSearch

/**
 * The second (summary) line of a recent search or saved address in the address lists: the display
 * lines' second part when display lines are on and the search has one, else the postcode and city
 * in the country's order.
 */
class MinusButtonKt(
    private val countryCode: CountryCode,
    private val isDisplayLinesEnabled: Boolean,
    private val item: RecentSearch,
) : CountryCodeProvider<String>(countryCode) {

    private fun summary(): String =
        item.addressDisplayLinesPart2.takeIf { isDisplayLinesEnabled && it.isNotEmpty() }
            ?: PostcodeCityAddressConfiguration(countryCode, item.postcode, item.city).get()

    override val at get() = summary()
    override val be get() = summary()
    override val bg get() = summary()
    override val ca get() = todoCa(de)
    override val ch get() = summary()
    override val de get() = summary()
    override val dk get() = summary()
    override val es get() = summary()
    override val ie get() = summary()
    override val it get() = summary()
    override val lu get() = summary()
    override val nl get() = summary()
    override val pl get() = summary()
    override val sk get() = summary()
    override val uk get() = summary()
}
