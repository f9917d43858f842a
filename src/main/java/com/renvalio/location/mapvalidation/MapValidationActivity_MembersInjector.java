/*
 * Stores a CountryMapCenters in the activity's defaultMapLocationProvider field, null included.
 */
package com.renvalio.location.mapvalidation;

public final class MapValidationActivity_MembersInjector {
    public static void injectViewModelFactory(MapValidationActivity mapValidationActivity, CountryMapCenters countryMapCenters) {
        mapValidationActivity.defaultMapLocationProvider = countryMapCenters;
    }
}
