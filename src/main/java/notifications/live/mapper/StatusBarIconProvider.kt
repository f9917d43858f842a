/*
 * Returns one fixed drawable resource id from the branding R class, the same on every call.
 */
package notifications.live.mapper

import app.branding.R

class StatusBarIconProvider {
    fun statusBarIconRes() = R.drawable.ic_status_bar_je
}
