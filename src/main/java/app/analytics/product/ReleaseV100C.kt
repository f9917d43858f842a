package app.analytics.product

/**
 * Schema versions.
 */
enum class ReleaseV100C {
    /**
     * Only constant; renaming it changes name and what valueOf accepts.
     */
    VERSION_1_0_0;
}
