/*
 * Maps each supported country to a function that picks one line from a ConsumerAddress. Each
 * country property supplies that country's picker as a function reference, and the country code
 * goes to the CountryCodeProvider base. Every picker passes the line through unchanged, so it may
 * be null. LocationSearchTrackingConfiguration hands this object to EnhancedIntlBestAddressPicker
 * as its address-line-number configuration.
 */
package address.validation

import app.config2.CountryCode
import app.config2.CountryCodeProvider
import com.renvalio.consumer.api.repository.model.ConsumerAddress

/*
    Mapping used in LocationSearchTrackingConfiguration
*/

class AddressLineNumberConfiguration constructor(countryCode: CountryCode) :
    CountryCodeProvider<(ConsumerAddress) -> String?>(countryCode) {
    private val country: CountryCode = countryCode

    override val at get() = ::addressLineAt
    override val be get() = ::addressLineBe
    override val bg get() = ::addressLineBg
    override val ch get() = ::addressLineCh
    override val de get() = ::addressLineDe
    override val dk get() = ::addressLineDk
    override val es get() = ::addressLineEs
    override val ie get() = ::addressLineIe
    /**
     * Italy is the only country that reads line2; every other country reads line1. Changing a
     * country's pick here changes which line its picker receives.
     */
    override val it get() = ::addressLineIt
    override val lu get() = ::addressLineLu
    override val nl  get() = ::addressLineNl
    override val pl get() = ::addressLinePl
    override val sk get() = ::addressLineSk
    override val uk get() = ::addressLineUk
    override val ca get() = todoCa(de)

    private fun addressLineSk(consumerAddress: ConsumerAddress): String? = consumerAddress.line1
    private fun addressLineUk(consumerAddress: ConsumerAddress): String? = consumerAddress.line1
    private fun addressLineAt(consumerAddress: ConsumerAddress): String? = consumerAddress.line1
    private fun addressLineBe(consumerAddress: ConsumerAddress): String? = consumerAddress.line1
    private fun addressLineBg(consumerAddress: ConsumerAddress): String? = consumerAddress.line1
    private fun addressLineCh(consumerAddress: ConsumerAddress): String? = consumerAddress.line1
    private fun addressLineDe(consumerAddress: ConsumerAddress): String? = consumerAddress.line1
    private fun addressLineDk(consumerAddress: ConsumerAddress): String? = consumerAddress.line1
    private fun addressLineEs(consumerAddress: ConsumerAddress): String? = consumerAddress.line1
    private fun addressLineIe(consumerAddress: ConsumerAddress): String? = consumerAddress.line1
    private fun addressLineIt(consumerAddress: ConsumerAddress): String? = consumerAddress.line2
    private fun addressLineLu(consumerAddress: ConsumerAddress): String? = consumerAddress.line1
    private fun addressLineNl(consumerAddress: ConsumerAddress): String? = consumerAddress.line1
    private fun addressLinePl(consumerAddress: ConsumerAddress): String? = consumerAddress.line1

}
