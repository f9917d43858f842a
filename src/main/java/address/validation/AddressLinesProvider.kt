/*
 * Builds the ordered list of address parts for a country from the entered fields. Every country
 * override returns one of two private orderings, and each ordering is rebuilt on every read
 * because it is a getter. With address lines enabled and line1 non-empty, both orderings give the
 * same seven parts, including the free-form lines. Otherwise each gives five parts in its own
 * order. Empty fields stay in the list as empty strings, so the size is always seven or five.
 */
package address.validation

import app.config2.CountryCode
import app.config2.CountryCodeProvider

class AddressLinesProvider(
    countryCode: CountryCode,
    private val streetNumberOrBuilding: String,
    private val street: String,
    private val city: String,
    private val postcode: String,
    private val adminArea: String,
    private val isAddressLinesEnabled: Boolean,
    private val line1: String,
    private val line2: String,
    private val line3: String,
) : CountryCodeProvider<List<String>>(countryCode) {

    /**
     * The fallback order is number or building, street, city, postcode, admin area. In line mode
     * postcode comes before city instead. With lines enabled but line1 empty, the fallback is used
     * and line2 and line3 are ignored.
     */
    private val addressLinesStandard: List<String>
        get() = if (isAddressLinesEnabled && line1.isNotEmpty()) {
            listOf(streetNumberOrBuilding, line1, line2, line3, postcode, city, adminArea)
        } else {
            listOf(streetNumberOrBuilding, street, city, postcode, adminArea)
        }

    /**
     * The fallback puts the street before the number or building, and the postcode before the
     * city. Only this five-part fallback differs from addressLinesStandard.
     */
    private val addressLinesSwapped: List<String>
        get() = if (isAddressLinesEnabled && line1.isNotEmpty()) {
            listOf(streetNumberOrBuilding, line1, line2, line3, postcode, city, adminArea)
        } else {
            listOf(street, streetNumberOrBuilding, postcode, city, adminArea)
        }

    /**
     * ie, uk and lu use the standard order, and the other overrides shown, apart from ca, use the
     * swapped order.
     */
    override val ie: List<String>
        get() = addressLinesStandard

    override val uk: List<String>
        get() = addressLinesStandard

    override val at: List<String>
        get() = addressLinesSwapped

    override val be: List<String>
        get() = addressLinesSwapped

    override val bg: List<String>
        get() = addressLinesSwapped

    override val ca: List<String>
        get() = todoCa(de)

    override val ch: List<String>
        get() = addressLinesSwapped

    override val de: List<String>
        get() = addressLinesSwapped

    override val dk: List<String>
        get() = addressLinesSwapped

    override val es: List<String>
        get() = addressLinesSwapped

    override val it: List<String>
        get() = addressLinesSwapped

    override val lu: List<String>
        get() = addressLinesStandard

    override val nl: List<String>
        get() = addressLinesSwapped

    override val pl: List<String>
        get() = addressLinesSwapped

    override val sk: List<String>
        get() = addressLinesSwapped
}
