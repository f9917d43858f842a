package app.di

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.webkit.CookieSyncManager
import com.renvalio.legal.ui.LegalItemActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * the legal page as the navigator opens a legal item ("dispatcher://legal-item" with the
 * document's extra, as the deep-link dispatcher's cookies-policy link does): the component injects
 * it, and it shows the document's title and loads the country's cookies policy page in the app's language.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowWebViewFeature::class], instrumentedPackages = ["androidx.webkit"])
class LegalItemActivityTest : BackendAppTest() {

    @Test
    fun theCookiesPolicyOpens() {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("dispatcher://legal-item"))
            .addCategory(Intent.CATEGORY_DEFAULT).setPackage(app.packageName)
            .putExtra("deep_link_legal_item", "deep_link_cookies_policy")
        assertEquals(
            LegalItemActivity::class.java.name,
            app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name,
        )
        // On a device the page's WebView makes CookieSyncManager available; Robolectric's shadow needs it created.
        @Suppress("DEPRECATION") CookieSyncManager.createInstance(app)
        val activity = Robolectric.buildActivity(LegalItemActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Cookies policy", activity.supportActionBar!!.title.toString())
        assertEquals(
            SettingsViewModels.websiteUrls(component.appBindings).cookiesPolicyUrl(),
            shadowOf(activity.webView2).lastLoadedUrl,
        )
    }
}
