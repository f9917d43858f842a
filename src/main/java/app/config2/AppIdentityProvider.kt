/*
 * Builds an AppIdentity for the running application from its own package info, which is read once
 * when the object is created.
 */
package app.config2

import android.app.Application

fun Application.fromApplication(): AppIdentity {
    return object : AppIdentity {
        private val packageInfo = this@fromApplication.packageManager
            .getPackageInfo(this@fromApplication.packageName, 0)
        override val packageName: String = this@fromApplication.packageName
        /**
         * A null versionName falls back to "DEV".
         */
        override val versionName: String = packageInfo.versionName ?: "DEV"
        @Suppress("DEPRECATION")
        private val versionCode = packageInfo.versionCode
    }
}
