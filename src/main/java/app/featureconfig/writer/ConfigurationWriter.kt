/*
 * Suspending contract for writing configuration. CachedConfigurationWriter fetches, validates and
 * caches it.
 */
package app.featureconfig.writer

interface ConfigurationWriter {
    suspend fun writeConfiguration()
}
