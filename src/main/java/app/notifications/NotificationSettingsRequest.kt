package app.notifications

import app.endpoint.ApiEndpoint
import app.request.ApiRequest2

internal class NotificationSettingsRequest :
    ApiRequest2 {
    private val url: String

    override fun getUrl(): String {
        return url
    }

    /**
     * Reports that this request needs no authentication.
     */
    override fun requiresAuth(): Boolean {
        return false
    }

    /**
     * URL is fixed once at construction.
     */
    init {
        url =
            ApiEndpoint.NOTIFICATIONS_SETTINGS.publicUrl()
    }
}
