/*
 * Closed set of dialog outcomes built by toLocationDialogAction; that mapper never produces None.
 */
package app.location.geocode2

import com.google.android.gms.common.api.ResolvableApiException

sealed class LocationDialogAction {
    /**
     * Keeps the resolvable exception so the UI can start its settings resolution.
     */
    data class GoToSettings(val exception: ResolvableApiException) : LocationDialogAction()
    data object RequestPermanentlyDeniedPermission : LocationDialogAction()
    data object RequestTemporarilyDeniedPermission : LocationDialogAction()
    data object RequestPreciseLocation : LocationDialogAction()
    data object StaleOrInaccurate : LocationDialogAction()
    data object Dismiss : LocationDialogAction()
    data object None : LocationDialogAction()
}
