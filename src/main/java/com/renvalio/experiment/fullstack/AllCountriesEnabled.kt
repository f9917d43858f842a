/*
 * Supplies a Boolean for each supported country code, and every overridden country returns true.
 * The country code goes straight to the CountryCodeProvider base.
 */
package com.renvalio.experiment.fullstack

import app.config2.CountryCode
import app.config2.CountryCodeProvider

/**
 * Each property below uses a getter with no backing field, so true is produced on each read rather
 * than stored.
 */
class AllCountriesEnabled(countryCode: CountryCode) : CountryCodeProvider<Boolean>(countryCode) {

    override val at: Boolean
        get() = true

    override val be: Boolean
        get() = true

    override val bg: Boolean
        get() = true

    override val ca: Boolean
        get() = true

    override val ch: Boolean
        get() = true

    override val de: Boolean
        get() = true

    override val dk: Boolean
        get() = true

    override val es: Boolean
        get() = true

    override val ie: Boolean
        get() = true

    override val it: Boolean
        get() = true

    override val lu: Boolean
        get() = true

    override val nl: Boolean
        get() = true

    override val pl: Boolean
        get() = true

    override val sk: Boolean
        get() = true

    override val uk: Boolean
        get() = true
}
