package app.environments

import app.config2.AppConfiguration
import app.config2.CountryCode
import app.config2.CountrySchemeConfig
import app.config2.NetworkUrls
import app.config2.brandOf
import app.environment.ConsumerSession

/**
 * Where the app's services are. Every service URL sits under one backend base URL, read from the
 * "backend.url" system property (the start command and the tests point it at the local stand-in
 * server), so no run calls a fixed address; each service has its own path under it.
 */
object EnvironmentConfigs {

    const val BACKEND_URL_PROPERTY = "backend.url"

    private const val DEFAULT_BACKEND_URL = "http://127.0.0.1:8080/"

    fun backendUrl(): String =
        System.getProperty(BACKEND_URL_PROPERTY)?.takeIf { it.isNotBlank() }?.let { if (it.endsWith("/")) it else "$it/" }
            ?: DEFAULT_BACKEND_URL

    const val REALTIME_URL_PROPERTY = "realtime.url"

    /**
     * The assistant's realtime (websocket) URL when the "realtime.url" system property gives one (the
     * start command points it at the local realtime stand-in, which listens on its own port); null
     * otherwise, and the assistant service's URL is used.
     */
    fun realtimeUrl(): String? = System.getProperty(REALTIME_URL_PROPERTY)?.takeIf { it.isNotBlank() }

    const val CHAT_SOCKET_URL_PROPERTY = "chat.socket.url"

    /**
     * The chat SDK's websocket host: the "chat.socket.url" system property when it gives one (the start
     * command and the tests point it at the local chat server, which listens on its own port), else the
     * backend's "chat-socket" path as a websocket URL. No trailing "/" (the SDK appends its own path).
     */
    fun chatSocketUrl(): String =
        (System.getProperty(CHAT_SOCKET_URL_PROPERTY)?.takeIf { it.isNotBlank() } ?: serviceUrl("chat-socket"))
            .replaceFirst(Regex("^http"), "ws").trimEnd('/')

    /**
     * The URL of one service under the backend, ending in "/".
     */
    fun serviceUrl(service: String): String = backendUrl() + service + "/"

    /**
     * The UK's settings (the entry CountryCodeProvider takes for the UK).
     */
    fun configsByEnvironment(isDebug: Boolean): Map<ConsumerSession, AppConfiguration> =
        configsFor(CountryCode.UK, isDebug)

    /**
     * One market's settings; the live entry is the one every session falls back to.
     */
    fun configsFor(countryCode: CountryCode, isDebug: Boolean): Map<ConsumerSession, AppConfiguration> =
        mapOf(ConsumerSession.LIVE to configuration(countryCode))

    private fun configuration(countryCode: CountryCode): AppConfiguration {
        val market = countryCode.name.lowercase()
        return AppConfiguration(
            brand = countryCode.brandOf(),
            networkUrls = NetworkUrls(
                legacyApiUrl = serviceUrl("api"),
                legacyKongApiUrl = serviceUrl("gateway"),
                googleApiUrl = serviceUrl("maps"),
                loggingUrl = serviceUrl("logging"),
                httpLoggingUrl = serviceUrl("http-logging"),
                globalMenuCdnUrl = serviceUrl("menu-cdn"),
                cloudinaryCloudName = "local",
                hygieneRatingsCdn = serviceUrl("hygiene"),
                lorreTixUrl = serviceUrl("lorretix"),
                authenticationApiUrl = serviceUrl("auth"),
                lanraLiaApiUrl = serviceUrl("lanralia"),
                lanraLiaHubUrl = serviceUrl("lanralia-hub"),
                vouchersApiUrl = serviceUrl("vouchers"),
                dorleNiaApiUrl = serviceUrl("dorlenia"),
                reviewSummaryServiceUrl = serviceUrl("review-summary"),
                jetAssistantServiceUrl = serviceUrl("assistant"),
            ),
            websiteUrl = serviceUrl("web/$market"),
            schema = CountrySchemeConfig(countryCode).get(),
            renvaLioApplicationId = "app-$market",
            authenticationClientId = "app",
            authenticationClientSecret = "app",
            nativeClientId = "app-native",
            nativeClientSecret = "app-native",
            otacClientId = "app-otac",
            otacClientSecret = "app-otac",
            socialClientId = "app-social",
            socialClientSecret = "app-social",
            kongClientId = "app",
            facebookAppId = "0",
            facebookClientToken = "",
            pubNubSubscriberKey = "local",
            pubNubOrigin = serviceUrl("pubnub"),
            lorroviaAppId = "local",
            lorroviaFeedbackFormId = "local",
            featureManagementEnvironment = "live",
            featureManagementClient = "app",
            apiVersion = "1",
            apiCharsetHeader = "utf-8",
        )
    }
}
