/*
 * Derives the tracker environment from the app info. A versionName of "DEV" gives DEBUG and takes
 * precedence. Otherwise a package name containing "debug" gives STAGING, and anything else gives
 * PRODUCTION.
 */
package com.renvalio.analytics.snowplowtracker.configuration

import com.renvalio.analytics.snowplowtracker.configuration.SnowplowEnvironment.DEBUG
import com.renvalio.analytics.snowplowtracker.configuration.SnowplowEnvironment.PRODUCTION
import com.renvalio.analytics.snowplowtracker.configuration.SnowplowEnvironment.STAGING
import app.config2.AppInfo

val snowplowEnvironment: (AppInfo) -> SnowplowEnvironment = { appInfo ->
    if (appInfo.versionName == "DEV") DEBUG
    else if (appInfo.packageName.contains("debug")) STAGING
    else PRODUCTION
}
