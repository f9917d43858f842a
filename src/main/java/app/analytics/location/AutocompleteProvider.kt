package app.analytics.location

/**
 * Which generation of the address search gave a selected address: GOOGLE_V2 when the address
 * display lines are in use, GOOGLE otherwise.
 */
enum class AutocompleteProvider {
    GOOGLE,
    GOOGLE_V2,
}
