/*
 * Wipes the app's user data through ActivityManager when clearAppData is called.
 */
package com.renvalio.settings.usecase

import android.app.ActivityManager
import android.app.Application
import androidx.core.content.ContextCompat

//This will delete the app's internal storage
class AppDataCleaner(private val application: Application) {
    fun clearAppData() {
        // The !! throws if the service is unavailable.
        val activityManager = ContextCompat.getSystemService(application, ActivityManager::class.java)!!
        activityManager.clearApplicationUserData()
    }
}
