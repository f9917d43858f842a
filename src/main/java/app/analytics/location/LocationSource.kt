/*
 * Origins of a location; unlike AddressSource, it has no @SerialName mappings.
 */
package app.analytics.location

enum class LocationSource {
    GOOGLE,
    CUSTOMERPIN,
    DEEPLINK,
}
