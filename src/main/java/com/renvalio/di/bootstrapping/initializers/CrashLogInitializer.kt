package com.renvalio.di.bootstrapping.initializers

import app.config2.CountryCode
import app.logging3.CrashLogger
import initializers.Initializer

/**
 * First initializer of the list: giving the crash logger the country also installs its crash
 * handling.
 */
class CrashLogInitializer(
    private val crashLogger: CrashLogger,
    private val countryCode: CountryCode,
) : Initializer {

    override fun initialize() {
        crashLogger.setCountryCode(countryCode.name)
    }
}
