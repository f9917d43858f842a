/*
 * A failure that records whether location permission was denied permanently.
 */
package app.location2

internal data class NoPermissionException(val permanentlyDenied: Boolean) :
    Throwable() {
    override fun toString(): String = "NoPermission(permanentlyDenied=$permanentlyDenied)"
}
