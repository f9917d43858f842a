/*
 * Maps a country code to its orders config through the country-defaults companion, throwing
 * NullPointerException if no config comes back for that code.
 */
package app.di.core;

import app.config2.CountryCode;
import app.countryorders.CountryOrdersConfig;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class LocationRepositoryProvider {

    public static CountryOrdersConfig provideCountryOrdersConfig(CountryCode countryCode) {
        return Preconditions.checkNotNull(CountryDefaults.Companion.configFor(countryCode));
    }
}
