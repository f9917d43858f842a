/*
 * Supplies the country code's tenant name as the value of the "Country" restriction, read on each
 * supplier call.
 */
package app.features2

import app.config2.CountryCode
import app.config2.tenantName
import app.evaluation.RestrictionsProvider

class CountryName(private val countryCode: CountryCode) : RestrictionsProvider {

    override val key: String = "Country"

    override val valueSupplier: () -> String = { countryCode.tenantName }
}
