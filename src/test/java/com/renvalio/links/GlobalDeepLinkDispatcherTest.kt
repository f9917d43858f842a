package com.renvalio.links

import android.content.Intent
import android.net.Uri
import android.os.Looper
import app.di.BackendAppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The global deep-link dispatcher as Android starts it for a link from outside the app: injected
 * by the app component, it routes the link (DeepLinkRoutes) and opens the screen the link names
 * through the navigator's dispatcher link, then closes.
 */
@RunWith(RobolectricTestRunner::class)
class GlobalDeepLinkDispatcherTest : BackendAppTest() {
    @Test
    fun aWebLinkOpensTheScreenItNames() {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.food-order-uk.example/cookies-policy"))
        val activity = Robolectric.buildActivity(GlobalDeepLinkDispatcherActivity::class.java, link).setup().get()

        // The link is routed once the features are ready and the validator (a background
        // dispatcher) has answered.
        val deadline = System.currentTimeMillis() + 60_000
        while (shadowOf(activity).peekNextStartedActivity() == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }

        // The cookies policy is a legal item: the navigator's dispatcher link for it.
        val started = shadowOf(activity).nextStartedActivity
        assertNotNull("the dispatcher opened nothing", started)
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals("dispatcher", started.data?.scheme)
        assertEquals("legal-item", started.data?.host)
        assertEquals(activity.packageName, started.`package`)
        assertEquals("deep_link_cookies_policy", started.getStringExtra("deep_link_legal_item"))
        assertTrue(activity.isFinishing)
    }
}
