/*
 * Supplies a fixed latitude and longitude for each country property declared by the base provider,
 * handing the constructor's country code up to that base class. Each property is a custom getter,
 * so every read builds a new LatLng instead of returning a stored instance.
 */
package com.renvalio.location.mapvalidation

import com.google.android.gms.maps.model.LatLng
import app.config2.CountryCode
import app.config2.CountryCodeProvider

class CountryMapCenters(
    private val countryCode: CountryCode,
) : CountryCodeProvider<LatLng>(countryCode) {
    /**
     * Latitude comes first and longitude second. Entries west of the prime meridian (ca, es, ie,
     * uk) carry negative longitudes.
     */
    override val at: LatLng
        get() = LatLng(48.259250, 16.369178)

    override val be: LatLng
        get() = LatLng(50.612933, 3.383784)

    override val bg: LatLng
        get() = LatLng(41.768777, 26.193590)

    override val ca: LatLng
        get() = LatLng(45.491361, -73.530526)

    override val ch: LatLng
        get() = LatLng(47.369948, 8.542450)

    override val de: LatLng
        get() = LatLng(52.501923, 13.445509)

    override val dk: LatLng
        get() = LatLng(55.679650, 12.591329)

    override val es: LatLng
        get() = LatLng(40.399553, -3.714972)

    override val ie: LatLng
        get() = LatLng(53.347316, -6.258972)

    override val it: LatLng
        get() = LatLng(41.891099, 12.478225)

    override val lu: LatLng
        get() = LatLng(49.608303, 6.127004)

    override val nl: LatLng
        get() = LatLng(52.374563, 4.889369)

    override val pl: LatLng
        get() = LatLng(52.235939, 21.040684)

    override val sk: LatLng
        get() = LatLng(48.139059, 17.104592)

    override val uk: LatLng
        get() = LatLng(51.500890, -0.122206)
}
