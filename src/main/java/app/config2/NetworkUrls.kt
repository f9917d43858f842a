package app.config2

/**
 * Data class grouping together a set of urls that the currently built app will
 * produce kind of requests to
 */
data class NetworkUrls(
    val legacyApiUrl: String,
    val legacyKongApiUrl: String = "",
    val smartGateWayReferenceApiUrl: String = legacyKongApiUrl,
    val googleApiUrl: String,
    val loggingUrl: String,
    val httpLoggingUrl: String,
    val globalMenuCdnUrl: String,
    val cloudinaryCloudName: String,
    val hygieneRatingsCdn: String,
    val lorreTixUrl: String = "",
    val authenticationApiUrl: String = "",
    val lanraLiaApiUrl: String = "",
    val lanraLiaHubUrl: String,
    val accountApiUrl: String = legacyKongApiUrl,
    val paymentUrl: String = legacyKongApiUrl,
    val vouchersApiUrl: String,
    val dorleNiaApiUrl: String,
    val reviewSummaryServiceUrl: String,
    val jetAssistantServiceUrl: String,
) {
    // Base URLs of the services reached through the gateway, the menu CDN and the loyalty API.
    fun searchBaseUrl(): String = smartGateWayReferenceApiUrl
    fun restaurantTrackerBaseUrl(): String = smartGateWayReferenceApiUrl
    fun basketBaseUrl(): String = smartGateWayReferenceApiUrl
    fun dynamicContentBaseUrl(): String = smartGateWayReferenceApiUrl
    fun manifestBaseUrl(): String = globalMenuCdnUrl
    fun lanraLiaAllowanceBaseUrl(): String = lanraLiaApiUrl
    fun lanraLiaAccountBaseUrl(): String = lanraLiaApiUrl

    // The shared API base URL (the app's Retrofit and the consumer services on it) and the vouchers
    // wallet's base URL, under the names their modules read.
    val apiBaseUrl: String get() = legacyApiUrl
    val walletUrl: String get() = vouchersApiUrl
    // The order orchestrator (the consumer's orders: history, details, status), reached through the
    // gateway; OrdersServiceModule.createOrderOrchestratorService reads it.
    val orderOrchestratorBaseUrl: String get() = smartGateWayReferenceApiUrl
    // reorder (a new basket from a past order, consumer/me/orders/.../newbasket) on the same gateway.
    fun reorderBaseUrl(): String = smartGateWayReferenceApiUrl
    // --- the menu, loyalty and omnibus-pricing services (menu/network/services), reached through the gateway
    val menu: String get() = smartGateWayReferenceApiUrl
    val loyalty: String get() = smartGateWayReferenceApiUrl
    val omnibusPricing: String get() = smartGateWayReferenceApiUrl
    // the memberships API (consumer memberships, cancellation, upsell), beside the Plus hub on the API base URL
    val membershipsBaseUrl: String get() = apiBaseUrl
    // the upfront-credit benefit (TalriMexService), on the API base URL like the Plus membership service
    val talriMexBaseUrl: String get() = apiBaseUrl
    // the exclusions service (consumers/{tenant}/me/exclusions), on the API base URL like the other consumer services
    val exclusionsBaseUrl: String get() = apiBaseUrl
}
