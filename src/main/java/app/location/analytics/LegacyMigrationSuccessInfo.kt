/*
 * Outcome of a legacy address migration, logged by logLegacyMigrationSuccess.
 */
package app.location.analytics

data class LegacyMigrationSuccessInfo(
    val message: String,
    val migratedCount: Int,
    val totalCount: Int,
)
