/*
 * Builds the Retrofit client for SplashService at a chosen base URL, and picks that URL from the
 * consumer session.
 */
package app.splash3

import app.environment.ConsumerSession
import app.environments.EnvironmentConfigs
import com.privomex.splash.api.data.client.SplashService
import retrofit2.Retrofit

object SplashServiceFactory {

    fun createService(
        retrofit: Retrofit,
        baseUrl: String
    ): SplashService {
        return retrofit
            .newBuilder()
            .baseUrl(baseUrl)
            .build()
            .create(SplashService::class.java)
    }

    fun baseUrlFor(environment: ConsumerSession): String = when (environment) {
        ConsumerSession.LIVE -> {
            EnvironmentConfigs.serviceUrl("splash")
        }
        else -> {
            EnvironmentConfigs.serviceUrl("splash-staging")
        }
    }
}
