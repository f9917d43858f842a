/*
 * Offers two choices, VERSION_1_0_1 with ordinal 0 and VERSION_1_0_2 with ordinal 1.
 */
package app.analytics.product

/**
 * Schema versions.
 */
enum class ReleaseV101V102 {
    VERSION_1_0_1,
    VERSION_1_0_2;
}
