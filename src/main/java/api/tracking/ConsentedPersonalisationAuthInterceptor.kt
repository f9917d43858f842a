package api.tracking

import app.auth6.SessionProvider
import app.cookies.usecase.GetCookiesPreferenceUseCase
import com.renvalio.experiment.fullstack.GranularConsentFeature
import consent2.ConsentStateProvider
import dagger.Lazy
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import retrofit2.Invocation
import java.lang.reflect.Method

/**
 * Adds the session access token as a bearer header only when personalisation consent allows it.
 */
internal class ConsentedPersonalisationAuthInterceptor(
    private val authStateProvider: SessionProvider,
    private val consentPolicyProvider: Lazy<ConsentStateProvider>,
    private val getCookiesPreferenceUseCase: GetCookiesPreferenceUseCase,
    private val granularConsentFeature: Lazy<GranularConsentFeature>
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val requestBuilder = chain.request().newBuilder()
        // Requests that already carry an Authorization header are passed through unchanged.
        if (chain.request().headers["Authorization"] != null) {
            return chain.proceed(
                requestBuilder.build()
            )
        }
        // runBlocking holds the calling thread while consent is read.
        if (runBlocking { shouldSkipPersonalisation(chain) }) {
            return chain.proceed(
                requestBuilder.build()
            )
        }
        // A null or empty token sends the request without an Authorization header.
        runBlocking { authStateProvider.getAccessToken() }?.takeIf { it.isNotEmpty() }?.let { token ->
            requestBuilder.addHeader(
                "Authorization",
                "Bearer %s".format(token)
            )
        }

        return retryWithoutAuthorizationOn400(
            chain = chain,
            request = requestBuilder.build()
        )
    }

    /**
     * Sends [request] and, if the response code is 400, closes it and sends the original request again
     * without the Authorization header.
     */
    private fun retryWithoutAuthorizationOn400(chain: Interceptor.Chain, request: Request): Response {
        val response = chain.proceed(request)
        // A 400 is retried once, from chain.request(), the request as received without the header
        // added here. The retried response is returned whatever its code.
        if (response.code == 400) {
            // Closed before proceeding again on the same chain.
            response.close()
            return chain.proceed(
                request = chain.request().newBuilder().apply {
                    removeHeader("Authorization")
                }.build()
            )
        }
        return response
    }

    /**
     * With granular consent enabled, personalisation is skipped unless personalised-on-platform consent is given.
     *
     * Otherwise it is skipped unless all cookies are accepted or the cookie preference named by the method's
     * [ApiKey] annotation allows it.
     */
    private suspend fun shouldSkipPersonalisation(chain: Interceptor.Chain): Boolean = when {
        // With granular consent on, only the personalised-on-platform state counts and cookie
        // preferences are ignored.
        granularConsentFeature.get().isFeatureEnabledSafe() -> {
            !consentPolicyProvider.get().consentStates.value.isPersonalisedOnPlatformEnabled
        }
        getCookiesPreferenceUseCase.areAllCookiesAccepted() -> false
        else -> !checkAnnotatedCookiesConsent(chain)
    }

    private suspend fun checkAnnotatedCookiesConsent(chain: Interceptor.Chain): Boolean {
        val tag: Invocation? = chain.request().tag(Invocation::class.java)
        val method: Method? = tag?.method()
        // No Invocation tag or no ApiKey annotation counts as no consent, so personalisation is
        // skipped.
        val apiKey = method?.getAnnotation(ApiKey::class.java) ?: return false

        return getCookiesPreferenceUseCase.isCompositeOverrideEnabled(apiKey.key)
    }
}
