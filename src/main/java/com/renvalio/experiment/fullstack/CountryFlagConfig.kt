/*
 * Per-country Boolean values for CheckoutTermsOfUseFlag, true only for de and false for every
 * other listed country.
 */
package com.renvalio.experiment.fullstack

import app.config2.CountryCode
import app.config2.CountryCodeProvider

/**
 * Country configuration of [CheckoutTermsOfUseFlag]: enabled only in Germany.
 */
class CountryFlagConfig internal constructor(countryCode: CountryCode) :
    CountryCodeProvider<Boolean>(countryCode) {

    /**
     * Each value is a stored val set when the object is built, not a getter, so enabling another
     * country means changing its value to true.
     */
    override val uk: Boolean = false

    override val ie: Boolean = false

    override val de: Boolean = true

    override val ch: Boolean = false

    override val lu: Boolean = false

    override val at: Boolean = false

    override val be: Boolean = false

    override val bg: Boolean = false

    override val ca: Boolean = false

    override val dk: Boolean = false

    override val es: Boolean = false

    override val it: Boolean = false

    override val nl: Boolean = false

    override val pl: Boolean = false

    override val sk: Boolean = false

    companion object
}
