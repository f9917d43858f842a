/*
 * Offers two choices, VERSION_1_0_2 with ordinal 0 and VERSION_1_0_3 with ordinal 1.
 */
package app.analytics.product

/**
 * Schema versions.
 */
enum class ReleaseV102V103 {
    VERSION_1_0_2,
    VERSION_1_0_3;
}
