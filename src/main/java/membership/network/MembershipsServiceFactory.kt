/*
 * Builds a memberships API client from an existing Retrofit instance, keeping its converters and
 * client but pointing it at the configured memberships base URL.
 */
package membership.network

import app.config2.AppConfiguration
import com.privomex.memberships.api.networking.MembershipsService
import retrofit2.Retrofit

object MembershipsServiceFactory {
    fun createMembershipsService(
        retrofit: Retrofit,
        appConfiguration: AppConfiguration,
    ): MembershipsService = retrofit
        .newBuilder()
        .baseUrl(appConfiguration.networkUrls.membershipsBaseUrl)
        .build()
        .create(MembershipsService::class.java)
}
