/*
 * Prepares a WebView's cookies and screen state and exposes two JavaScript bridge methods. At
 * construction, when isTestUser() is true an access token is fetched first; either way the same
 * cookie path runs. It reads the stored consent, then writes consent cookies or clears all
 * cookies, sets the jwt cookie when a token exists, and finally emits LoadUrl. PageFinished moves
 * the state to Idle, while refreshToken resets it to Content, refreshes the session and reruns the
 * token path. trackEvent turns a JSON string from the page into a logged tracking event.
 */
package com.renvalio.webpage

import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth6.SessionProvider
import app.config2.AppConfiguration
import app.cookies.usecase.GetCookiesPreferenceUseCase
import app.coroutine.DispatcherSet
import app.logging3.DebugLog
import com.renvalio.analytics.EventLogger
import com.renvalio.analytics.events.TrackingEvent
import com.renvalio.analytics.utils.buildFromJson
import consent.CookiesMode
import consent.LegacyConsentState
import java.net.URLEncoder
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import result.Result as Result2
import result.getOrElse

class WebPageViewModel(
    val cookieManager: CookieManager,
    private val appConfiguration: AppConfiguration,
    private val authStateProvider: SessionProvider,
    private val getCookiesPreferenceUseCase: GetCookiesPreferenceUseCase,
    private val coroutineDispatchers: DispatcherSet,
    private val eventLogger: EventLogger,
) : ViewModel() {

    private val tag = WebPageViewModel::class.java.simpleName

    /**
     * Starts as Content; LoadUrl is emitted only after the cookies are written, so the page is
     * loaded with them in place.
     */
    private val _uiState = MutableStateFlow<WebPageState>(WebPageState.Content)
    val uiState: StateFlow<WebPageState> = _uiState.asStateFlow()

    init {
        if (authStateProvider.isTestUser()) {
            updateUiStateWithToken()
        } else {
            setCookiesAndUpdateUiState()
        }
    }

    /**
     * Builds a one-element JSON array marking the given consent type as accepted at the fixed
     * decision time. It is URL-encoded so its quotes, braces and commas fit in a cookie value,
     * e.g. id 101 with "functional".
     */
    private fun getCustomerCookieConsentValue(consentIdValue: Int, consentValue: String): String =
        URLEncoder.encode(
            """
            [
            	{
            		"consentTypeId":$consentIdValue,
            		"consentTypeName":"$consentValue",
            		"isAccepted":true,
            		"decisionAt":"$COOKIE_CONSENT_DATE"
            	}
            ]
            """.trimIndent(),
            "utf-8",
        )

    /**
     * Writes two cookies for websiteUrl: the plain consent name and the encoded customer record.
     * Full consent picks "full"/100, otherwise "functional"/101.
     */
    private fun setCookieConsent(hasFullCookieConsent: Boolean) {
        val consentName =
            if (hasFullCookieConsent) COOKIES_CONSENT_FULL else COOKIE_CONSENT_FUNCTIONAL
        val consentId =
            if (hasFullCookieConsent) COOKIES_CONSENT_FULL_ID else COOKIE_CONSENT_FUNCTIONAL_ID
        cookieManager.setCookie(
            appConfiguration.websiteUrl,
            "$COOKIES_CONSENT_KEY=$consentName;$COOKIES_SECURE_KEY",
        )
        val consentValue = getCustomerCookieConsentValue(consentId, consentName)
        cookieManager.setCookie(
            appConfiguration.websiteUrl,
            "$CUSTOMER_COOKIES_CONSENT_KEY=$consentValue;$COOKIES_SECURE_KEY",
        )
    }

    private fun setCookiesAndUpdateUiState(
        token: String? = null,
    ) {
        viewModelScope.launch {
            val useCaseResult = getCookiesPreferenceUseCase()
            // A failed result becomes InvalidState, which sets neither flag below, so every cookie
            // is cleared.
            val consentState = useCaseResult.getOrElse(LegacyConsentState.InvalidState)
            // True only for ValidState with REQUIRED mode; for other states the safe cast yields
            // null and the comparison is false.
            val cookieConsentFunctional = (consentState as? LegacyConsentState.ValidState)?.cookiesMode == CookiesMode.REQUIRED
            // a legacy consent state counts as full consent
            val hasFullCookieConsent = consentState is LegacyConsentState.LegacyState ||
                (consentState as? LegacyConsentState.ValidState)?.cookiesMode == CookiesMode.ALL
            // Without either consent, every stored cookie is removed, including a jwt cookie from
            // an earlier run.
            if (cookieConsentFunctional || hasFullCookieConsent) {
                setCookieConsent(hasFullCookieConsent)
            } else {
                cookieManager.removeAllCookies(null)
            }
            // setting the jwt token cookie only if token is present
            if (token != null) {
                setJwtCookie(token)
            }
            // On the path without a token, token is null here.
            _uiState.value = WebPageState.LoadUrl(
                token = token,
                hasFullCookieConsent = hasFullCookieConsent,
            )
        }
    }

    private fun setJwtCookie(token: String) =
        cookieManager.setCookie(appConfiguration.websiteUrl, "$JWT_COOKIE_KEY=$token; secure")

    /**
     * The token is read on the default dispatcher; the cookie work then launches as a separate
     * coroutine in viewModelScope.
     */
    private fun updateUiStateWithToken() {
        viewModelScope.launch(coroutineDispatchers.defaultDispatcher()) {
            val token = authStateProvider.getAccessToken()
            setCookiesAndUpdateUiState(token)
        }
    }

    /**
     * Replaces a pending LoadUrl with Idle once the page has loaded.
     */
    fun dispatch(event: WebPageAction) {
        when (event) {
            is WebPageAction.PageFinished -> _uiState.value = WebPageState.Idle
        }
    }

    /**
     * Called from page JavaScript; the work runs in viewModelScope. The state is reset to Content
     * before the refresh, and the token path then emits a new LoadUrl whether or not isTestUser()
     * is true.
     */
    @JavascriptInterface
    fun refreshToken() {
        DebugLog.logVerbose(tag, "refreshToken()")
        viewModelScope.launch {
            _uiState.value = WebPageState.Content
            authStateProvider.refresh()
            updateUiStateWithToken()
        }
    }

    /**
     * params is parsed as JSON into an event named name; any non-Success result is cast to Error
     * for the warning.
     */
    @JavascriptInterface
    fun trackEvent(name: String, params: String) {
        val result = TrackingEvent.builder(name).buildFromJson(params)
        if (result is Result2.Success) {
            eventLogger.logEvent(result.value)
        } else {
            DebugLog.logWarning(tag, "Can't parse event $params: ${(result as Result2.Error).value}")
        }
    }

    companion object {
        const val JWT_COOKIE_KEY = "lje_jwt"
        const val COOKIES_CONSENT_KEY = "cookieConsent"
        const val COOKIES_CONSENT_FULL = "full"
        const val COOKIES_SECURE_KEY = "secure"
        const val CUSTOMER_COOKIES_CONSENT_KEY = "customerCookieConsent"
        const val COOKIES_CONSENT_FULL_ID = 100
        const val COOKIE_CONSENT_FUNCTIONAL = "functional"
        const val COOKIE_CONSENT_FUNCTIONAL_ID = 101
        /**
         * Used as decisionAt in every consent record written.
         */
        const val COOKIE_CONSENT_DATE = "9999-01-01T00:00:00.0000000+00:00"
    }
}
