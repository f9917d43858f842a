/*
 * Offers three choices whose ordinals run 0 to 2 in declaration order.
 */
package app.analytics.product

/**
 * Schema versions.
 */
enum class ReleaseV102V111V112 {
    VERSION_1_0_2,
    VERSION_1_1_1,
    VERSION_1_1_2;
}
