package legacy.session.migration

/**
 * Defines the tag of [LegacySessionMigrationTracker] logs.
 */
internal object TrackerTag {

    /**
     * The [String] that will be used as logs tag for a logger of type [LegacySessionMigrationTracker].
     */
    val TAG = LegacySessionMigrationTracker::class.java.simpleName
}
