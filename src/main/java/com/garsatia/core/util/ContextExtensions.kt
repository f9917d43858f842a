/*
 * Checks whether the app currently holds a runtime permission by comparing
 * ContextCompat.checkSelfPermission with PERMISSION_GRANTED, so any other result gives false.
 */
package com.garsatia.core.util

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

fun Context.hasPermission(permission: String): Boolean {
    return PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(
        this,
        permission
    )
}
