/*
 * Builds the help centre Retrofit clients from a shared Retrofit and OkHttpClient. Each service
 * gets its own base URL from HelpCentreNetworkConfig and its own interceptor list. All changes go
 * through newBuilder copies, so the shared client and Retrofit instance stay unchanged. The three
 * services differ in which shared interceptors they keep.
 */
package app.helpcentre.di2

import com.renvalio.helpcentre.api.repository.faq.FaqApiService
import com.renvalio.helpcentre.api.service.ArticleApi
import com.renvalio.helpcentre.api.service.ArticleProxyApi
import com.renvalio.helpcentre.api.service.FaqArticleApi
import com.renvalio.helpcentre.api.service.OneHelpApi

import api.tracking.BearerTokenInterceptor

import retrofit2.Retrofit

import helpcentre.config.HelpCentreNetworkConfig

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import feature.HelpSmartGatewayFeature

import interceptor.AcceptLanguageApiInterceptor
import interceptor.ArticleCacheControlInterceptor

internal class HelpCentreApiModule {

    /**
     * Only BearerTokenInterceptor matches, so the bearer token is the one interceptor this check
     * strips.
     */
    private fun isHelpCentreInterceptor(it: Interceptor): Boolean =
        it is BearerTokenInterceptor

    fun createFaqApiService(
        retrofit: Retrofit,
        okHttpClient: OkHttpClient,
        helpCentreNetworkConfig: HelpCentreNetworkConfig,
    ): FaqApiService {
        // The FAQ service keeps every shared interceptor except the bearer token one, then gets
        // the FAQ base URL.
        return retrofit.newBuilder()
            .client(
                okHttpClient.newBuilder().apply {
                    // This filters only the application interceptor list, so network interceptors
                    // from the shared client stay.
                    interceptors().removeIf { isHelpCentreInterceptor(it) }
                }.build()
            )
            .build()
            .newBuilder()
            .baseUrl(helpCentreNetworkConfig.faqApiUrl)
            .build()
            .create(FaqApiService::class.java)
    }


    fun createFaqArticleApi(
        okHttpClient: OkHttpClient,
        retrofit: Retrofit,
        helpCentreNetworkConfig: HelpCentreNetworkConfig,
        acceptLanguageApiInterceptor: AcceptLanguageApiInterceptor,
        articleCacheControlInterceptor: ArticleCacheControlInterceptor,
        helpSmartGatewayFeature: HelpSmartGatewayFeature,
    ): FaqArticleApi {
        return okHttpClient.newBuilder().apply {
            // Only the logging interceptors of the shared client are kept
            interceptors().removeAll {
                it !is HttpLoggingInterceptor
            }
            // Language headers are added as an application interceptor. Cache control is added as
            // a network interceptor, so in OkHttp it runs only on calls that reach the network.
            addInterceptor(acceptLanguageApiInterceptor)
            addNetworkInterceptor(articleCacheControlInterceptor)
        }.build().let {
            retrofit.newBuilder()
                .client(it).run {
                    // With the proxy on, ArticleProxyApi uses the V2 URL if the feature is enabled
                    // and the plain article URL otherwise. With the proxy off, ArticleApi always
                    // uses the plain URL, whatever the feature says.
                    if (helpCentreNetworkConfig.isUsingProxy) {
                        baseUrl(
                            if (helpSmartGatewayFeature.isFeatureEnabled()) {
                                helpCentreNetworkConfig.zendeskArticleV2Url
                            } else {
                                helpCentreNetworkConfig.zendeskArticleUrl
                            }
                        )
                            .build()
                            .create(ArticleProxyApi::class.java)
                    } else {
                        baseUrl(helpCentreNetworkConfig.zendeskArticleUrl)
                            .build()
                            .create(ArticleApi::class.java)
                    }
                }
        }
    }

    fun createOneHelpApi(
        okHttpClient: OkHttpClient,
        retrofit: Retrofit,
        helpCentreNetworkConfig: HelpCentreNetworkConfig,
    ): OneHelpApi {
        // OneHelpApi reuses the shared client as it is, so every shared interceptor, the bearer
        // token included, stays in place.
        return okHttpClient.let {
            retrofit.newBuilder()
                .client(it).run {
                    baseUrl(
                      helpCentreNetworkConfig.oneHelpUrl
                    )
                        .build()
                        .create(OneHelpApi::class.java)
                }
        }
    }
}
