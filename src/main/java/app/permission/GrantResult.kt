package app.permission

import android.content.pm.PackageManager

/**
 * Turns an Android permission check code into a granted or not-granted flag.
 */
object GrantResult {
    fun isGranted(result: Int) : Boolean {
        return result == PackageManager.PERMISSION_GRANTED
    }
}
