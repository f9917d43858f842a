/*
 * Builds a Retrofit client for the configured API base URL, using kotlinx JSON for bodies and a
 * Flow call adapter, and creates the geolocation service from it. provideRetrofit must run first,
 * since the service is made from its result.
 */
package app.di.module

import app.config2.AppConfiguration
import app.config2.CountryCode
import app.network.FlowCallAdapterFactory
import com.privomex.serialization.asConverterFactory
import com.renvalio.location.api.geo.service.JetGeolocationService
import geocoding.GeocodingMapper
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Retrofit

internal object NetworkModule2 {

  fun provideGeolocationService(retrofit: Retrofit): JetGeolocationService = retrofit
    .create(JetGeolocationService::class.java)

  fun provideCountryRepository(
    countryCode: CountryCode
  ): GeocodingMapper =
    GeocodingMapper()

  /**
   * Retrofit rejects a base URL whose path does not end in "/", so apiBaseUrl must keep that
   * trailing slash.
   */
  fun provideRetrofit(okHttpClient: OkHttpClient, appConfiguration: AppConfiguration): Retrofit {
    return Retrofit.Builder()
      .client(okHttpClient)
      .baseUrl(appConfiguration.networkUrls.apiBaseUrl)
      .addConverterFactory(
        Json {
          configureJson()
        }.asConverterFactory("application/json".toMediaType())
      ).addCallAdapterFactory(FlowCallAdapterFactory.create())
      .build()
  }

  private fun JsonBuilder.configureJson() {
    // Response fields with no matching property are skipped instead of failing decoding.
    ignoreUnknownKeys = true
    isLenient = true
    // Properties equal to their default values are left out of encoded request bodies.
    encodeDefaults = false
  }
}
