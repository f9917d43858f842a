/*
 * Adds the standard API headers to each outgoing request before passing it on. Accept-Language,
 * Accept and Accept-Version are added only when the caller has not set them. Charset, tenant and
 * application headers are appended every time, and the install-id header is appended whenever
 * preferences return a non-null value. Values come from AppConfiguration, CountryCode,
 * LanguageRepository and shared preferences.
 */
package api.tracking

import android.content.SharedPreferences
import app.config2.AppConfiguration
import app.config2.CountryCode
import app.config2.localeOf
import app.core.LanguageRepository
import app.core.currentLanguageTag
import com.renvalio.di.config.JetBuildConfig
import retrofit2.Invocation
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

class HeaderInterceptor2(
    private val mSharedPreferences: SharedPreferences,
    private val appConfiguration: AppConfiguration,
    private val countryCode: CountryCode,
    private val appLocaleManager: LanguageRepository,
    private val jetBuildConfig: JetBuildConfig,
) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val requestBuilder = chain.request().newBuilder()
        val originalHeaders = chain.request().headers
        if (originalHeaders["Accept-Language"] == null) {
            // Only a LanguageHeader on the Retrofit method is checked, not on its declaring class;
            // requests without an Invocation tag use the country locale.
            val annotation = chain.request().tag(Invocation::class.java)?.method()
                ?.getAnnotation(LanguageHeader::class.java)
            if (annotation != null) {
                requestBuilder.addHeader("Accept-Language", appLocaleManager.stateFlow.currentLanguageTag())
            } else {
                // Without the annotation, the language follows the country code's locale rather
                // than the app's chosen language.
                requestBuilder.addHeader("Accept-Language", countryCode.localeOf().toLanguageTag())
            }

        }
        // addHeader appends, so a value the caller already set for these names is kept alongside
        // the added one.
        requestBuilder.addHeader("Accept-Charset", appConfiguration.apiCharsetHeader)
        requestBuilder.addHeader("Accept-Tenant", countryCode.name)
        requestBuilder.addHeader("x-jet-application", "OneAppAndroid")

        if (originalHeaders["Accept"] == null) {
            requestBuilder.addHeader("Accept", "application/json,text/json")
        }

        if (jetBuildConfig.isDebug) {
            requestBuilder.addHeader("x-je-android-rest-client", "Retrofit")
        }

        if (originalHeaders["Accept-Version"] == null) {
            requestBuilder.addHeader("Accept-Version", appConfiguration.apiVersion)
        }

        // When INSTALL_ID is missing, the empty default is still sent; the let only skips a null
        // stored value.
        mSharedPreferences.getString("INSTALL_ID", "")
            ?.let { deviceId -> requestBuilder.addHeader("x-je-auser", deviceId) }

        return chain.proceed(requestBuilder.build())
    }
}
