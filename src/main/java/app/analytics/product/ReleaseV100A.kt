package app.analytics.product

/**
 * Schema versions.
 */
enum class ReleaseV100A {
    /**
     * Sole entry, so any exhaustive when over this enum needs one branch.
     */
    VERSION_1_0_0;
}
