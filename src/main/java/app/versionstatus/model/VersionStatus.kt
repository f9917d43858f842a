/*
 * Four version outcomes: a forced update, a recommended update, up to date, or an unsupported
 * Android version.
 */
package app.versionstatus.model

sealed class VersionStatus {
    data object ForceUpdate: VersionStatus()
    data object Recommended: VersionStatus()
    data object WeAreGood: VersionStatus()
    data object AndroidVersionNotSupported: VersionStatus()
}
