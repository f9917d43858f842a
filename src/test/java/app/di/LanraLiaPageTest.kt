package app.di

import android.app.Activity
import android.content.Intent
import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * the LanraLia (pay wallet) web page ("dispatcher://jetpaycompose", where the wallet deep link goes when its
 * Compose feature is on): the link opens the page, injected by the component, whose view model the component creates;
 * the page stays open. Its view-layout page ("dispatcher://lanralia", while that feature is off) sends a guest to sign in
 * and closes.
 */
@RunWith(RobolectricTestRunner::class)
class LanraLiaPageTest : BackendAppTest() {

    @Test
    fun theWalletLinkOpensTheLanraLiaPage() {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("dispatcher://jetpaycompose?query_extra_path="))
            .setPackage(app.packageName)
        val pageClass = "com.renvalio.lanralia.ui.LanraLiaComposeActivity"
        assertEquals(pageClass, app.packageManager.resolveActivity(link, 0)!!.activityInfo.name)

        // Created, started and resumed, not drawn: a guest's page shows its endless spinner, whose frames the
        // test's paused clock would run without end.
        @Suppress("UNCHECKED_CAST")
        val page = Robolectric.buildActivity(Class.forName(pageClass) as Class<Activity>, link).create().start().resume().get()

        assertFalse(page.isFinishing)
    }

    @Test
    fun theViewLayoutWalletPageSendsAGuestToSignIn() {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("dispatcher://lanralia?query_extra_path="))
            .setPackage(app.packageName)
        val pageClass = "com.renvalio.lanralia.ui.LanraLiaActivity"
        assertEquals(pageClass, app.packageManager.resolveActivity(link, 0)!!.activityInfo.name)

        @Suppress("UNCHECKED_CAST")
        val page = Robolectric.buildActivity(Class.forName(pageClass) as Class<Activity>, link).setup().get()

        waitUntil("the page to close", seconds = 10) { page.isFinishing }
        assertTrue(page.isFinishing)
        assertEquals(
            "com.renvalio.authorization.ui.activity.AccountActivity",
            shadowOf(page).nextStartedActivity.component!!.className,
        )
    }
}
