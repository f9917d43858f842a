/*
 * Connects a WebView page to token fetching and analytics. fetchWebViewParameters asks the
 * authentication use case for a token, then posts either built WebViewParameters or a login-needed
 * flag through LiveData, each wrapped in SingleEvent. onCreated stores the deep-link flag before
 * the first fetch, because buildParams reads it on that fetch and on every later refresh. The
 * @JavascriptInterface methods are the page's entry points: refreshToken fetches again with
 * refresh set, and trackEvent and trackScreen forward events to EventLogger.
 */
package com.renvalio.lanralia.ui

import android.webkit.JavascriptInterface
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.config2.PaymentLabelConfig
import app.livedata.SingleEvent
import app.logging3.logLazily
import auth.usecase.GetAuthenticationTokenUseCase
import com.renvalio.analytics.EventLogger
import com.renvalio.analytics.events.TrackingEvent
import com.renvalio.analytics.utils.buildFromJson
import kotlinx.coroutines.launch
import result.Result as Result2
import web.session.WebParamsBuilder
import token.TokenResult as AuthResult
import web.params.WebViewParameters

/**
 * The class also implements () -> String by delegation, so invoking it returns the fixed name
 * "LanraLiaScreenViewModel".
 */
internal class LanraLiaScreenViewModel(
    private val authenticationUseCase: GetAuthenticationTokenUseCase,
    private val lanraLiaWebViewParametersUiMapper: WebParamsBuilder,
    private val eventLogger: EventLogger,
    private val lanraLiaLabelConfiguration: PaymentLabelConfig,
) : ViewModel(), () -> String by { "LanraLiaScreenViewModel" } {
    private val _lanraLiaWebViewParametersUiModelLiveData = MutableLiveData<SingleEvent<WebViewParameters>>()

    private val _loginNeededLiveData = MutableLiveData<SingleEvent<Boolean>>()

    val lanraLiaTitleResourceId: Int = lanraLiaLabelConfiguration.get()

    val lanraLiaWebViewParametersUiModelLiveData: LiveData<SingleEvent<WebViewParameters>>
        get() = _lanraLiaWebViewParametersUiModelLiveData

    val loginNeededLiveData: LiveData<SingleEvent<Boolean>>
        get() = _loginNeededLiveData

    // Stays false until onCreated sets it; every fetch passes the current value to buildParams.
    private var isDeepLink = false

    companion object {
        const val JS_WEB_INTERFACE_TAG = "AndroidWebInterface"
    }

    fun fetchWebViewParameters(isRefresh: Boolean) {
        viewModelScope.launch {
            // A Token result posts new parameters; NotAuthenticated posts a login request instead.
            when (val authResult = authenticationUseCase(isRefresh)) {
                is AuthResult.Token -> _lanraLiaWebViewParametersUiModelLiveData.value =
                    SingleEvent(
                        lanraLiaWebViewParametersUiMapper.buildParams(
                            authResult.value,
                            isRefresh,
                            isDeepLink,
                        ),
                    )

                    AuthResult.NotAuthenticated -> {
                        // Only true is ever posted here; no code in this class posts false.
                        _loginNeededLiveData.value = SingleEvent(true)
                    }
                }
            }
        }

    // Order matters: the flag must be stored before the fetch, or the first parameters would be
    // built with the old value.
    fun onCreated(isDeepLink: Boolean) {
        this.isDeepLink = isDeepLink
        fetchWebViewParameters(false)
    }

    // Page script can call this, but the language key is ignored and nothing happens.
    @JavascriptInterface
    @Suppress("UNUSED_PARAMETER")
    fun changeLanguage(languageKey: String) {
        // No-op
    }

    @JavascriptInterface
    fun refreshToken() {
        // WebView calls interface methods off the main thread; the launch in viewModelScope makes
        // the LiveData assignment run on the main dispatcher.
        fetchWebViewParameters(true)
    }

    @JavascriptInterface
    fun trackEvent(
        name: String,
        params: String,
    ) {
        // params is parsed as JSON into a TrackingEvent named name.
        val result = TrackingEvent.builder(name).buildFromJson(params)

        when (result) {
            is Result2.Error -> logLazily { "Error parsing json" }
            is Result2.Success -> {
                eventLogger.logEvent(result.value)
            }
        }
    }

    @JavascriptInterface
    fun trackScreen(
        name: String,
    ) {
        // Logs a "Screen" event that uses the screen name as both the data key and its value.
        eventLogger.logEvent(TrackingEvent.builder("Screen").addData(name, name).build())
    }
}
