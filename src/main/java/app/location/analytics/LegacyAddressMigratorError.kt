package app.location.analytics

/**
 * Payload for logLegacyAddressMigratorError: why the legacy address migration failed.
 */
data class LegacyAddressMigratorError(val message: String)
