/*
 * Treats a missing notification permission from PermissionChecker as denied.
 */
package app.permissions

import app.permission.PermissionChecker

class PermissionDeniedChecker(private val permissionsChecker: PermissionChecker) {
    fun isDenied(): Boolean = !permissionsChecker.hasNotificationPermission()
}
