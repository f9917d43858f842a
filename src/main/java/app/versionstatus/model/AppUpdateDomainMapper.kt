/*
 * Converts an API update response into AppUpdateDomain and turns its SDK field into an Int.
 */
package app.versionstatus.model

import app.text.parseIntOrDefault
import com.renvalio.versionstatus.api.client.model.AppUpdateResponse

fun AppUpdateResponse.toAppUpdateDomain(): AppUpdateDomain {
    // parseIntOrDefault gets 0 as its fallback, and both version strings pass through unchanged.
    return AppUpdateDomain(
        minimumSDKVersion = minimumSDKVersion.parseIntOrDefault(0),
        minimumSupportedVersion = minimumSupportedVersion,
        minimumRecommendedVersion = minimumRecommendedVersion
    )
}
