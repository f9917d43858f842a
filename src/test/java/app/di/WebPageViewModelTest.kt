package app.di

import android.webkit.CookieManager
import com.renvalio.webpage.WebPageState
import com.renvalio.webpage.WebPageViewModel
import consent.CookiesMode
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * the web page screen's view model as the component creates it: before the page loads it
 * writes the website's consent cookies from the user's consent state and tells the page whether
 * consent is full.
 */
@RunWith(RobolectricTestRunner::class)
class WebPageViewModelTest : BackendAppTest() {

    @Test
    fun thePageLoadsWithTheConsentCookieWritten() {
        runBlocking { component.appBindings.cookiesPreferenceRepository.updateCookiesMode(CookiesMode.REQUIRED) }
        val site = component.appConfiguration().websiteUrl
        CookieManager.getInstance().setCookie(site, "earlier=1")
        val page = viewModelProvider()[WebPageViewModel::class.java]
        waitUntil("the page to load") { page.uiState.value is WebPageState.LoadUrl }
        // With data consent off in this configuration, the consent state is the legacy one, which counts as full consent.
        assertEquals(WebPageState.LoadUrl(token = null, hasFullCookieConsent = true), page.uiState.value)
        // The consent cookies are secure: read them as the site over https gets them.
        val cookies = CookieManager.getInstance().getCookie(site.replaceFirst("http:", "https:"))
        assertEquals("full", cookie(cookies, WebPageViewModel.COOKIES_CONSENT_KEY))
        assertEquals("1", cookie(cookies, "earlier"))
    }

    @Test
    fun aSignedInUsersPageGetsTheirTokenAsCookie() {
        signIn("demo@example.com", "demo-pass-1")
        val token = component.accountStore().authToken
        val page = viewModelProvider()[WebPageViewModel::class.java]
        waitUntil("the page to load") { page.uiState.value is WebPageState.LoadUrl }
        assertEquals(token, (page.uiState.value as WebPageState.LoadUrl).token)
        val site = component.appConfiguration().websiteUrl.replaceFirst("http:", "https:")
        assertEquals(token, cookie(CookieManager.getInstance().getCookie(site), WebPageViewModel.JWT_COOKIE_KEY))
    }

    private fun cookie(cookies: String?, name: String): String? =
        cookies?.split(";")?.map { it.trim() }?.firstOrNull { it.startsWith("$name=") }?.substringAfter("=")
}
