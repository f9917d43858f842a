package app.versionstatus

/**
 * This is a global mutable flag shared by every AppUpdateHandler instance.
 */
object DebugOverrides {
    // When set, only forced updates open the update screen
    var override = false
}
