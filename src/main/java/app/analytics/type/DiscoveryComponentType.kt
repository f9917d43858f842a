package app.analytics.type

/** The layout of a discovery component (where a product was found) in the discovery context. */
enum class DiscoveryComponentType {
    LIST,
    CAROUSEL,
    MAP
}
