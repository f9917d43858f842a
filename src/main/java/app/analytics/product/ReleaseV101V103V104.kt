/*
 * Offers three choices whose ordinals run 0 to 2 in declaration order.
 */
package app.analytics.product

/**
 * Schema versions.
 */
enum class ReleaseV101V103V104 {
    VERSION_1_0_1,
    VERSION_1_0_3,
    VERSION_1_0_4;
}
