/*
 * Maps the configured country to the string resource id used as the prefix for exclusive deposits.
 * The nested lookup overrides one property per country code. invoke builds a lookup for the stored
 * countryCode and returns whatever its get() yields. DepositFormatter calls it as
 * getDepositPrefix().
 */
package app.menu.info

import app.config2.CountryCode
import app.config2.CountryCodeProvider
import app.resources4.StringResources2 as StringResources
class DepositPrefixProvider(private val countryCode: CountryCode) {
    class DepositPrefixLookup(private val countryCode: CountryCode) : CountryCodeProvider<Int>(countryCode) {
        /**
         * The ie entry is the only one pointing to a separate resource. Every other listed code
         * shares menu_exclusive_deposit_prefix.
         */
        override val ie get() = StringResources.menu_exclusive_deposit_prefix_2
        override val de get() = StringResources.menu_exclusive_deposit_prefix
        override val nl get() = StringResources.menu_exclusive_deposit_prefix
        override val es get() = StringResources.menu_exclusive_deposit_prefix
        override val dk get() = StringResources.menu_exclusive_deposit_prefix
        override val uk get() = StringResources.menu_exclusive_deposit_prefix
        override val it get() = StringResources.menu_exclusive_deposit_prefix
        override val ch get() = StringResources.menu_exclusive_deposit_prefix
        override val at get() = StringResources.menu_exclusive_deposit_prefix
        override val pl get() = StringResources.menu_exclusive_deposit_prefix
        override val ca get() = StringResources.menu_exclusive_deposit_prefix
        override val be get() = StringResources.menu_exclusive_deposit_prefix
        override val lu get() = StringResources.menu_exclusive_deposit_prefix
        override val sk get() = StringResources.menu_exclusive_deposit_prefix
        override val bg get() = StringResources.menu_exclusive_deposit_prefix
    }

    /**
     * The country is fixed at construction, while a new lookup object is created on each call.
     */
    operator fun invoke(): Int = DepositPrefixLookup(countryCode).get()
}
