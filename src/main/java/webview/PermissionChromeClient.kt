/*
 * Answers page geolocation prompts from a grant flag fixed at construction; a denial is answered
 * first and then reported through onPermissionRequested.
 */
package webview

import android.webkit.GeolocationPermissions
import android.webkit.WebChromeClient

class PermissionChromeClient (
    private val isPermissionGranted:Boolean,
    private val onPermissionRequested: () -> Unit,
) : WebChromeClient() {

    override fun onGeolocationPermissionsShowPrompt(
        origin: String?,
        callback: GeolocationPermissions.Callback?,
    ) {
        if (isPermissionGranted) {
            // The final false means the answer is not retained, so the next request prompts again.
            callback?.invoke(origin, true, false)
        } else {
            callback?.invoke(origin, false, false)
            onPermissionRequested()
        }
    }
}
