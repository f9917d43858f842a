/*
 * Offers two choices, VERSION_1_1_1 with ordinal 0 and VERSION_1_1_2 with ordinal 1.
 */
package app.analytics.product

/**
 * Schema versions.
 */
enum class ReleaseV111V112 {
    VERSION_1_1_1,
    VERSION_1_1_2;
}
