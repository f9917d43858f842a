/*
 * Builds the membership API service from a shared Retrofit instance.
 */
package app.membership.di

import app.config2.AppConfiguration
import com.privomex.plus.management.api.networking.PlusMembershipService
import retrofit2.Retrofit

class MembershipServiceFactory {

    /**
     * newBuilder keeps the given Retrofit's settings and replaces only the base URL with the
     * configured API one.
     */
    fun createMembershipService(
        retrofit: Retrofit,
        appConfiguration: AppConfiguration,
    ) =
        retrofit
            .newBuilder()
            .baseUrl(appConfiguration.networkUrls.apiBaseUrl)
            .build()
            .create(PlusMembershipService::class.java)
}
