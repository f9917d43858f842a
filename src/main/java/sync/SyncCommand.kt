package sync

import app.api.ClientType
import app.api.request.ApiRequest2
import endpoint.ApiEndpoint

/**
 * The request the connection sends, without waiting for it, when a login starts: it goes on the
 * given HTTP client once the login is done (it needs the user), so that client is connected before
 * the app's first calls. It asks for the application's settings, the lightest call of the API.
 */
internal class SyncCommand(private val clientType: ClientType) : ApiRequest2 {
    override fun getUrl(): String = ApiEndpoint.APPLICATIONS_SETTINGS.publicUrl()

    override val isNotBackSync: Boolean get() = clientType != ClientType.BACK_SYNC

    override fun getOkHttpType(): ClientType = clientType
}
