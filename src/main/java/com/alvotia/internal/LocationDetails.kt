package com.alvotia.internal

import java.util.Locale

data class LocationDetails(val latitude: Double?, val longitude: Double?, val city: String?, val region: String?, val street: String?, val postalCode: String?, val country: String?, val countryCode: String?, val timeZone: String?, val carrier: String?, val language: String?, val deviceId: String?, val locale: Locale?)
