package app.analytics.product

/**
 * Schema versions.
 */
enum class ReleaseV100D {
    /**
     * Sole entry; valueOf accepts only this exact name, otherwise throws.
     */
    VERSION_1_0_0;
}
