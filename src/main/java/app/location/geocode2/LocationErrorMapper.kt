/*
 * Turns a location or settings failure into the dialog action to show. Stale, unavailable and
 * timed-out locations share one outcome, and permission failures are split by whether they were
 * permanently denied.
 */
package app.location.geocode2

import app.location.geocode2.LocationDialogAction.Dismiss
import app.location.geocode2.LocationDialogAction.GoToSettings
import app.location.geocode2.LocationDialogAction.RequestPermanentlyDeniedPermission
import app.location.geocode2.LocationDialogAction.RequestPreciseLocation
import app.location.geocode2.LocationDialogAction.RequestTemporarilyDeniedPermission
import app.location.geocode2.LocationDialogAction.StaleOrInaccurate
import app.location2.ImpreciseLocationException
import app.location2.LocationStaleException
import app.location2.LocationTimeoutException
import app.location2.NoPermissionException
import app.location2.NotAvailableException
import com.google.android.gms.common.api.ResolvableApiException

/**
 * Each known failure type maps to exactly one action. Anything not listed, including unrelated
 * exceptions, falls through to Dismiss.
 */
internal fun toLocationDialogAction(error: Throwable): LocationDialogAction {
    return when (error) {
        is LocationStaleException,
        is NotAvailableException,
        is LocationTimeoutException,
        -> StaleOrInaccurate
        is ResolvableApiException -> GoToSettings(error)
        is ImpreciseLocationException -> RequestPreciseLocation
        is NoPermissionException -> {
            // The flag comes from the exception, so a NoPermissionException built with true yields
            // RequestPermanentlyDeniedPermission and one built with false yields
            // RequestTemporarilyDeniedPermission.
            if (error.permanentlyDenied)
                RequestPermanentlyDeniedPermission
            else
                RequestTemporarilyDeniedPermission
        }
        else -> Dismiss
    }
}
