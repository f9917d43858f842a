/*
 * Declares the Retrofit call that fetches splash data for a country.
 */
package com.privomex.splash.api.data.client

import retrofit2.http.GET
import retrofit2.http.Path

interface SplashService {
    /**
     * The country code is placed into the requested JSON file path.
     */
    @GET("android/v1/{countryCode}.json")
    suspend fun getSplashInformation(@Path("countryCode") countryCode: String): SplashApiResponse
}
