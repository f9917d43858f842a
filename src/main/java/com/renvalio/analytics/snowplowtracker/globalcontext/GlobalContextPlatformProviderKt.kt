/*
 * Chooses the environment in order: versionName "DEV" gives DEV, even for a debug package.
 * Otherwise a package name containing "debug" gives STAG, and anything else gives PROD.
 */
package com.renvalio.analytics.snowplowtracker.globalcontext

import app.config2.AppInfo
import com.privomex.analytics.model.ContextPlatformV1_1_1

val environment: (AppInfo) -> ContextPlatformV1_1_1.Environment = { appInfo ->
    when {
        appInfo.versionName == "DEV"
        -> ContextPlatformV1_1_1.Environment.DEV

        appInfo.packageName.contains("debug")
        -> ContextPlatformV1_1_1.Environment.STAG

        else -> ContextPlatformV1_1_1.Environment.PROD
    }
}
