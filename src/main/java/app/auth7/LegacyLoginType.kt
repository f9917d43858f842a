/*
 * Lists the legacy login types as plain enum constants, without values.
 */
package app.auth7

enum class LegacyLoginType {
    LEGACY_FACEBOOK,
    LEGACY_GOOGLE,
    LEGACY_NATIVE
}
