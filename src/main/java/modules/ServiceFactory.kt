package modules

import app.environment.ConsumerSession
import app.environments.EnvironmentConfigs
import com.renvalio.versionstatus.api.client.AppUpdateService
import com.renvalio.versionstatus.api.client.OfflineStatusService
import retrofit2.Retrofit

/**
 * The app-support service's clients, as the update and offline status modules provide them: the
 * component's Retrofit on the app-support service's URL. Every session's services sit under the one
 * backend URL (EnvironmentConfigs), so the session selects no other host here.
 */
class ServiceFactory private constructor() {

    fun createAppUpdateService(retrofit: Retrofit, session: ConsumerSession): AppUpdateService =
        appSupport(retrofit).create(AppUpdateService::class.java)

    fun createOfflineStatusService(retrofit: Retrofit, session: ConsumerSession): OfflineStatusService =
        appSupport(retrofit).create(OfflineStatusService::class.java)

    private fun appSupport(retrofit: Retrofit): Retrofit =
        retrofit.newBuilder().baseUrl(EnvironmentConfigs.serviceUrl(APP_SUPPORT)).build()

    companion object {
        private const val APP_SUPPORT = "app-support"

        @JvmField
        val instance = ServiceFactory()
    }
}
