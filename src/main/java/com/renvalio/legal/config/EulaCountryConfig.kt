package com.renvalio.legal.config

import app.config2.CountryCode
import app.config2.CountryCodeProvider

/**
 * The end user licence agreement per country. No country of this app ships one, so each gives
 * [EulaResult.Unavailable] and the legal list leaves the item out.
 */
class EulaCountryConfig(countryCode: CountryCode) : CountryCodeProvider<EulaResult>(countryCode) {
    override val at: EulaResult = EulaResult.Unavailable
    override val be: EulaResult = EulaResult.Unavailable
    override val bg: EulaResult = EulaResult.Unavailable
    override val ca: EulaResult = EulaResult.Unavailable
    override val ch: EulaResult = EulaResult.Unavailable
    override val de: EulaResult = EulaResult.Unavailable
    override val dk: EulaResult = EulaResult.Unavailable
    override val es: EulaResult = EulaResult.Unavailable
    override val ie: EulaResult = EulaResult.Unavailable
    override val it: EulaResult = EulaResult.Unavailable
    override val lu: EulaResult = EulaResult.Unavailable
    override val nl: EulaResult = EulaResult.Unavailable
    override val pl: EulaResult = EulaResult.Unavailable
    override val sk: EulaResult = EulaResult.Unavailable
    override val uk: EulaResult = EulaResult.Unavailable
}
