/*
 * Creates a DistanceFormatter from a CountryDefaultMap via
 * AppServicesModule.provideDistanceFormatterCountry.
 */
package app.di6;

import app.country.mapping.CountryDefaultMap;
import app.data.DistanceFormatter;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class StorageProvider {

    public static DistanceFormatter providePreferencesStore(final AppServicesModule module, final CountryDefaultMap countryDefaultMap)
    {
        // checkNotNull turns a null module result into a NullPointerException.
        return Preconditions.checkNotNull(module.provideDistanceFormatterCountry(countryDefaultMap));
    }
}
