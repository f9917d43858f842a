package com.garsatia.core.util.permissions

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

/** Tells which permissions the app holds, so the SDK reads only what it may. */
interface PermissionsManager {
    fun isGranted(context: Context, permission: String): Boolean
}

class PermissionsManagerImpl : PermissionsManager {
    override fun isGranted(context: Context, permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
}
