/*
 * Adds the configured application id and the app's version name as headers to every outgoing
 * request, then passes it down the OkHttp chain. addHeader appends, so an existing header with the
 * same name is kept alongside.
 */
package api.tracking

import app.config2.AppConfiguration
import app.config2.AppInfo
import okhttp3.Interceptor
import okhttp3.Response

internal class AppInfoHeaderInterceptor(
    private val appConfiguration: AppConfiguration,
    private val appInfo: AppInfo
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        return chain.proceed(
            chain.request().newBuilder()
                .addHeader(HEADER_APP_ID, appConfiguration.renvaLioApplicationId)
                .addHeader(HEADER_APP_VERSION, appInfo.versionName)
                .build()
        )
    }

    private companion object {
        private const val HEADER_APP_ID = "Application-Id"
        private const val HEADER_APP_VERSION = "Application-Version"
    }
}
