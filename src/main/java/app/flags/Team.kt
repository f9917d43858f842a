package app.flags

/**
 * The team that owns a feature flag or a country configuration.
 */
enum class Team {
    CHECKOUT,
    CONSOLIDATIONS,
    CORE,
    DYNAMIC_CAMPAIGNS,
    GROCERY_RETAIL_GROWTH,
    LOCATION_SERVICES,
    ORDERS,
    PAYMENTS,
    QUICK_COLLECT,
    RETAIL_MEDIA,
    RETENTION,
    SERP,
    TEAMX,
}
