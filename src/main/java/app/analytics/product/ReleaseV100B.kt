package app.analytics.product

/**
 * Schema versions.
 */
enum class ReleaseV100B {
    /**
     * Sole entry, so values() always returns just this one version.
     */
    VERSION_1_0_0;
}
