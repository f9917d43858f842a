/*
 * Builds Retrofit service proxies over OkHttp clients from HttpClientFactory, all against one base
 * URL with Gson conversion. When authentication is requested, the client gets a JwtAuthenticator.
 * That authenticator has its own refresh and exchange services, built on clients with no
 * authenticator, so its token calls never go through an authenticator. Each authenticated
 * buildService call creates a new authenticator and two extra Retrofit instances.
 */
package com.telvinor.android.bff.common.factories

import com.telvinor.android.bff.authentication.service.TokenExchangeService
import com.telvinor.android.bff.authentication.service.TokenRefreshService
import com.telvinor.android.bff.common.authenticators.JwtAuthenticator
import com.telvinor.android.bff.common.authenticators.RefreshTokenApiMapper
import com.telvinor.android.bff.common.authenticators.TokenApiMapper
import com.telvinor.android.commonkotlin.preferences.UserInfoPreferences
import javax.inject.Inject
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Builder for OkHttp Retrofit services and authenticated clients
 */
class RetrofitServiceFactory @Inject constructor(
    private val baseUrl: String,
    private val httpClientFactory: HttpClientFactory,
    private val tokenApiMapper: TokenApiMapper,
    private val refreshTokenApiMapper: RefreshTokenApiMapper,
    private val userInfoPreferences: UserInfoPreferences
) {

    /**
     * The interceptors go to the client builder from httpClientFactory. The service must be a
     * Retrofit interface, because Retrofit's create rejects any other class.
     */
    fun <Service> buildService(
        service: Class<Service>,
        enableAuthentication: Boolean,
        interceptors: List<Interceptor>
    ): Service {
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(
                getRetrofitClient(
                    interceptors = interceptors,
                    enableAuthentication = enableAuthentication,
                    httpClientFactory = httpClientFactory
                )
            )
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(service)
    }

    /**
     * The defaults give a client with no extra interceptors and no authenticator, which is what
     * both token services rely on.
     */
    private fun getRetrofitClient(
        interceptors: List<Interceptor> = emptyList(),
        enableAuthentication: Boolean = false,
        httpClientFactory: HttpClientFactory
    ): OkHttpClient {
        val builder = httpClientFactory.create(interceptors)
        // OkHttp calls the authenticator on 401 responses so that the request can be retried with
        // new credentials.
        if (enableAuthentication) {
            builder.authenticator(getAuthenticator())
        }
        return builder.build()
    }

    /**
     * A new authenticator is made for each authenticated client, but every authenticator shares
     * this factory's injected mappers and the same UserInfoPreferences instance.
     */
    private fun getAuthenticator(): JwtAuthenticator {
        return JwtAuthenticator(
            tokenRefreshService = buildTokenRefreshService(baseUrl, httpClientFactory),
            tokenExchangeService = buildTokenExchangeService(baseUrl, httpClientFactory),
            tokenApiMapper = tokenApiMapper,
            refreshTokenApiMapper = refreshTokenApiMapper,
            userInfoPreferences = userInfoPreferences
        )
    }

    /**
     * Its client is built with the defaults, so refresh calls carry no authenticator and no caller
     * interceptors.
     */
    private fun buildTokenRefreshService(baseUrl: String, httpClientFactory: HttpClientFactory): TokenRefreshService {
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(
                getRetrofitClient(
                    httpClientFactory = httpClientFactory
                )
            )
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(TokenRefreshService::class.java)
    }

    @Deprecated("Temporary workaround to exchange legacy token with JWT token until login returns JWT")
    private fun buildTokenExchangeService(
        baseUrl: String,
        httpClientFactory: HttpClientFactory
    ): TokenExchangeService {
        // Built like the refresh service, on its own unauthenticated client.
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(
                getRetrofitClient(
                    httpClientFactory = httpClientFactory
                )
            )
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(TokenExchangeService::class.java)
    }
}
