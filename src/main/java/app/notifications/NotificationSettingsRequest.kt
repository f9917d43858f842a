/*
 * Builds a request for the public notification-settings endpoint that needs no signed-in user,
 * with the URL fixed when the object is constructed.
 */
package app.notifications

import endpoint.ApiEndpoint
import app.api.request.ApiRequest2

internal class NotificationSettingsRequest :
    ApiRequest2 {
    private val url: String

    override fun getUrl(): String {
        return url
    }

    override val isCurrentUserRequired: Boolean
        get() = false

    init {
        url =
            ApiEndpoint.NOTIFICATIONS_SETTINGS.publicUrl()
    }
}
