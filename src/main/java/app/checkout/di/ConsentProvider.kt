/*
 * Declares one accessor that returns the address field length configuration.
 */
package app.checkout.di

import app.checkout.countryconfig.AddressFieldLengthProvider

interface ConsentProvider {
    fun getConsentConfig(): AddressFieldLengthProvider
}
