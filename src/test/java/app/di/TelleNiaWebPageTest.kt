package app.di

import android.app.Activity
import android.webkit.WebView
import app.selrotra.buildWeldeTorUrl
import com.privomex.tellenia.TelleNiaWebPageActivity
import com.renvalio.app.R
import navigation.destinations.TelleNiaWebDestination
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * the web page screen (WebPageActivity) as the stamp cards' web page, opened as the navigator
 * opens TelleNiaWebDestination ("dispatcher://tellenia-web"): once its view model has written the
 * consent cookies it loads the stamp cards' address for the country and language.
 */
@RunWith(RobolectricTestRunner::class)
class TelleNiaWebPageTest : BackendAppTest() {

    @Test
    fun theStampCardsPageLoads() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        component.navigator().navigate(host, TelleNiaWebDestination)
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(TelleNiaWebPageActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)

        val activity = Robolectric.buildActivity(TelleNiaWebPageActivity::class.java, intent).setup().get()
        val webView = shadowOf(activity.findViewById<WebView>(R.id.webpage_webview))
        waitUntil("the page to load") { webView.lastLoadedUrl != null }
        assertEquals(
            buildWeldeTorUrl(component.countryCode(), component.appConfiguration(), component.appBindings.appLocaleProvider()),
            webView.lastLoadedUrl,
        )
    }
}
