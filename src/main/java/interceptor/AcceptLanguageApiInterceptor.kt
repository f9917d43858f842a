package interceptor

import app.core.LanguageRepository
import app.core.currentLanguageTag
import okhttp3.Interceptor
import okhttp3.Response

/** Asks the help articles API for the app's language (Accept-Language), as the app's header interceptor does. */
class AcceptLanguageApiInterceptor(
    private val appLocaleManager: LanguageRepository,
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(
            chain.request().newBuilder()
                .header("Accept-Language", appLocaleManager.stateFlow.currentLanguageTag())
                .build()
        )
}
