/*
 * Describes the package name and version name an app reports about itself.
 */
package app.config2

interface AppIdentity {
    val packageName: String
    val versionName: String
}
