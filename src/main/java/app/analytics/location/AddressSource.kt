package app.analytics.location

/**
 * GOOGLE and GOOGLE_V2 are separate values, so events can tell the two sources apart.
 */
enum class AddressSource {
    GOOGLE,
    GOOGLE_V2,
    ADDRESSBOOK,
    DEEPLINK,
}
