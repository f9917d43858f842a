package tracing

import environment.BuildEnvironment

/**
 * Whether start-up work runs untraced: in debug builds no Firebase Performance trace is recorded (as
 * FeatureManagementInitializer does it), so debug runs don't pollute the release traces.
 */
object TraceFlags {
    fun isEnabled(): Boolean = BuildEnvironment.isDebug()
}
