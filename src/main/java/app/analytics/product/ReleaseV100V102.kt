/*
 * Offers two choices, VERSION_1_0_0 with ordinal 0 and VERSION_1_0_2 with ordinal 1.
 */
package app.analytics.product

/**
 * Schema versions.
 */
enum class ReleaseV100V102 {
    VERSION_1_0_0,
    VERSION_1_0_2;
}
