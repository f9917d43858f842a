/*
 * Supplies a Boolean for each country through CountryCodeProvider: true for uk and false for every
 * other listed country.
 */
package com.privomex.freedelivery.management.ui

import app.config2.CountryCode
import app.config2.CountryCodeProvider

// Enabled only for the UK.
class DeliveryCountryFlags(
    countryCode: CountryCode
) : CountryCodeProvider<Boolean>(countryCode) {
    /**
     * Each false flag is a var with a private setter, but nothing in this class assigns it, so the
     * values stay fixed after construction; uk is a read-only val.
     */
    override var at: Boolean = false; private set
    override var be: Boolean = false; private set
    override var bg: Boolean = false; private set
    override var ca: Boolean = false; private set
    override var ch: Boolean = false; private set
    override var de: Boolean = false; private set
    override var dk: Boolean = false; private set
    override var es: Boolean = false; private set
    override var ie: Boolean = false; private set
    override var it: Boolean = false; private set
    override var lu: Boolean = false; private set
    override var nl: Boolean = false; private set
    override var pl: Boolean = false; private set
    override var sk: Boolean = false; private set
    override val uk: Boolean = true
}
