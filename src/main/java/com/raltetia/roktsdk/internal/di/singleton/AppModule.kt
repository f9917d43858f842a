/*
 * Registers, on construction, the factories that build the SDK's internal services from a base URL
 * and an app configuration. Each factory pulls its dependencies through get. Context,
 * PreferenceUtil, Logger and SchedulerProvider feed the request handlers.
 * DiagnosticsRequestHandler is passed into the event, execute, font and init handlers. The OkHttp
 * client is assembled from a header-adding interceptor followed by whatever network interceptors
 * DebugUtils supplies. A companion Gson instance is exposed for callers that need JSON conversion.
 */
package com.raltetia.roktsdk.internal.di.singleton

import android.content.Context
import android.os.Build
import com.google.gson.Gson
import com.raltetia.core.di.Factory
import com.raltetia.core.di.Module
import com.raltetia.roktsdk.internal.api.RoktAPI
import com.raltetia.roktsdk.internal.requestutils.CloseRequestHandler
import com.raltetia.roktsdk.internal.requestutils.DiagnosticsRequestHandler
import com.raltetia.roktsdk.internal.requestutils.EventRequestHandler
import com.raltetia.roktsdk.internal.requestutils.ExecuteRequestHandler
import com.raltetia.roktsdk.internal.requestutils.InitRequestHandler
import com.raltetia.roktsdk.internal.requestutils.InitStatus
import com.raltetia.roktsdk.internal.requestutils.SchedulerProvider
import com.raltetia.roktsdk.internal.requestutils.SessionHandler
import com.raltetia.roktsdk.internal.util.AssetUtil
import com.raltetia.roktsdk.internal.util.DebugUtils
import com.raltetia.roktsdk.internal.util.DebugUtilsImpl
import com.raltetia.roktsdk.internal.util.FontManager
import com.raltetia.roktsdk.internal.util.Logger
import com.raltetia.roktsdk.internal.util.PreferenceUtil
import com.raltetia.roktsdk.internal.util.TimeProvider
import com.raltetia.roktsdk.internal.util.Utils
import com.raltetia.roktsdk.internal.widget.ActivityObserver
import com.raltetia.roktsdk.internal.widget.ApplicationStateRepository
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient

class AppModule(
    private val baseUrl: String,
    internal val appConfig: RoktAppConfig,
) : Module() {
    init {
        // DebugUtils resolves to the module-scoped DebugUtilsImpl
        provide(DebugUtils::class.java, Factory { component -> component.get<DebugUtilsImpl>() }, null)
        provideModuleScoped<DebugUtilsImpl> { DebugUtilsImpl() }

        // Context resolves to the Application held in appConfig, so every handler below that asks
        // for Context receives the application rather than an activity.
        provideModuleScoped(Context::class.java) { appConfig.application }
        provideModuleScoped<String>("BaseUrl") { baseUrl }
        provideModuleScoped<RoktAppConfig> { appConfig }

        // Request Timeout
        provideModuleScoped<Long>("RequestTimeoutMillis") { 9 * 1000L }

        // Debug Build flag
        provideModuleScoped<Boolean>("DebugBuild") { false }
        // The Logger is built from the DebugBuild flag registered just above, which is always
        // false here.
        provideModuleScoped<Logger> { Logger(get<Boolean>("DebugBuild")) }

        provideModuleScoped<OkHttpClient> {
            provideNetworkClient(get<DebugUtils>(), get<Logger>())
        }

        provideModuleScoped<ApplicationStateRepository> { ApplicationStateRepository() }
        provideModuleScoped<ActivityObserver> { ActivityObserver(get<ApplicationStateRepository>()) }

        provideModuleScoped<SchedulerProvider> { SchedulerProvider() }
        provideModuleScoped<InitStatus> { InitStatus() }
        provideModuleScoped<PreferenceUtil> { PreferenceUtil(get<Context>()) }

        provideModuleScoped<TimeProvider> { TimeProvider() }
        provideModuleScoped<SessionHandler> { SessionHandler(get<PreferenceUtil>(), get<TimeProvider>()) }

        // Diagnostics is constructed without any of the other handlers, while the event, execute,
        // font and init factories all ask for it.
        provideModuleScoped<DiagnosticsRequestHandler> {
            DiagnosticsRequestHandler(
                get<RoktAPI>(),
                get<SchedulerProvider>(),
                get<Long>("RequestTimeoutMillis"),
                get<Logger>(),
                get<SessionHandler>()
            )
        }
        provideModuleScoped<EventRequestHandler> {
            EventRequestHandler(
                get<RoktAPI>(),
                get<SchedulerProvider>(),
                get<Long>("RequestTimeoutMillis"),
                get<Logger>(),
                get<DiagnosticsRequestHandler>(),
                get<SessionHandler>())
        }
        // ExecuteRequestHandler depends on both the diagnostics and event handlers, so resolving
        // it also resolves those two factories.
        provideModuleScoped<ExecuteRequestHandler> {
            ExecuteRequestHandler(
                get<RoktAPI>(),
                get<SchedulerProvider>(),
                get<InitStatus>(),
                get<ApplicationStateRepository>(),
                get<Logger>(),
                get<Context>(),
                get<PreferenceUtil>(),
                get<DiagnosticsRequestHandler>(),
                get<EventRequestHandler>(),
                get<SessionHandler>()
            )
        }
        provideModuleScoped<CloseRequestHandler> {
            CloseRequestHandler(
                get<InitStatus>(),
                get<ApplicationStateRepository>(),
                get<Logger>(),
                get<Context>()
            )
        }
        provideModuleScoped<AssetUtil> { AssetUtil(get<Context>()) }
        // FontManager needs InitStatus and DiagnosticsRequestHandler, and it is in turn a
        // dependency of InitRequestHandler below.
        provideModuleScoped<FontManager> {
            FontManager(
                get<RoktAPI>(),
                get<DiagnosticsRequestHandler>(),
                get<SchedulerProvider>(),
                get<Context>(),
                get<AssetUtil>(),
                get<PreferenceUtil>(),
                get<TimeProvider>(),
                get<Logger>(),
                get<InitStatus>()
            )
        }
        provideModuleScoped<InitRequestHandler> {
            InitRequestHandler(
                get<RoktAPI>(),
                get<SchedulerProvider>(),
                get<PreferenceUtil>(),
                get<Logger>(),
                get<Context>(),
                get<DiagnosticsRequestHandler>(),
                get<FontManager>(),
                get<InitStatus>()
            )
        }
    }

    /**
     * Adds the same JSON and SDK identification headers to every outgoing request, logging each
     * launch first.
     */
    private fun getRequestHeaderInterceptor(logger: Logger) = Interceptor { chain ->
        logger.log("NETWORK", "LAUNCHING REQUEST")

        // newBuilder copies the incoming request, so the headers go onto a fresh request instead
        // of altering the original.
        val request = chain.request()
            .newBuilder()

        request.run {
            addHeader("Accept", "application/json")
            addHeader("Content-Type", "application/json")
            addHeader("rokt-sdk-version", "4.11.0")
            addHeader("rokt-os-type", "Android")
            addHeader("rokt-os-version", Build.VERSION.RELEASE)
            // When no device name is available, the header value is "N/A". Otherwise non-ASCII
            // characters are removed, because OkHttp rejects header values containing them.
            val deviceName = Utils.getDeviceName()?.let { Utils.stripNonAscii(it) } ?: "N/A"
            addHeader("rokt-device-model", deviceName)
            addHeader("rokt-package-name", appConfig.clientPackageName)
            // The app version is stripped of non-ASCII characters for the same header-value reason
            // as the device model.
            addHeader("rokt-package-version", Utils.stripNonAscii(appConfig.appVersion))
            addHeader("rokt-tag-id", appConfig.roktTagId)
            addHeader("rokt-sdk-framework-type", getFrameworkType(appConfig.frameworkType))
            // Only the first entry of the configuration's locale list is sent, using its toString
            // form such as en_US.
            addHeader("rokt-ui-locale", appConfig.application.resources.configuration.locales.get(0).toString())
        }

        // The rebuilt request carrying the added headers is what continues down the chain.
        chain.proceed(request.build())
    }

    /**
     * Connect, read and write timeouts are each 30 seconds, and the response cache is disabled
     * with cache(null).
     */
    private fun provideNetworkClient(debugUtils: DebugUtils, logger: Logger): OkHttpClient =
        OkHttpClient
            .Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .cache(null)
            .addInterceptor(getRequestHeaderInterceptor(logger))
            .also { builder ->
                debugUtils.getNetworkInterceptors().forEach {
                    builder.addInterceptor(it)
                }
            }
            .build()

    companion object {
        // Gson instances are thread-safe, so this single companion instance can be shared by any
        // caller.
        val gson = Gson()
    }
}
