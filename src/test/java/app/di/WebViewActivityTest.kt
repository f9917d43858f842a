package app.di

import android.app.Activity
import android.webkit.WebView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import com.renvalio.app.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import velnolia.WebViewActivity
import velnolia.WebViewDestination

/**
 * a web link as the app's screens open it (WebViewDestination, "dispatcher://web-view"): the manifest gives
 * it to the web page screen, which loads the destination's url under its title.
 */
@RunWith(RobolectricTestRunner::class)
class WebViewActivityTest : BackendAppTest() {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun theWebViewLoadsItsUrlUnderItsTitle() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val url = component.appConfiguration().websiteUrl + "how-reviews-work"
        component.navigator().navigate(host, WebViewDestination(url, "How reviews work"))
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)

        val activity = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        val webView = shadowOf(activity.findViewById<WebView>(R.id.webpage_webview))
        waitUntil("the page to load") { webView.lastLoadedUrl != null }
        assertEquals(url, webView.lastLoadedUrl)
        compose.onNodeWithText("How reviews work").assertExists()
    }
}
