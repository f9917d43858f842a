package app.di

import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.renvalio.app.R
import com.renvalio.authorization.ui.activity.AccountActivity
import com.renvalio.authorization.ui.social.SocialButtonsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * the login page's social sign-in buttons (SocialButtonsFragment inside the login page,
 * its view model from the app's component). This build's package is no flavour's, so the providers'
 * configuration has no Google client id and the fragment offers no provider: no button shows, and once
 * the providers are loaded the form is no longer covered by the social progress.
 */
@RunWith(RobolectricTestRunner::class)
class SocialButtonsTest : BackendAppTest() {

    @Test
    fun socialButtonsLoadOnTheLoginPage() {
        val intent = Intent().setClassName(app, AccountActivity::class.java.name).putExtra("key.login", true)
        val activity: FragmentActivity = Robolectric.buildActivity(AccountActivity::class.java, intent).setup().get()
        val overlay = activity.findViewById<View>(R.id.container_progress_social)
        waitUntil("the social providers") { overlay.visibility == View.GONE }

        val login = activity.supportFragmentManager.fragments.first().childFragmentManager.fragments.first()
        assertNotNull(login.childFragmentManager.findFragmentById(R.id.socialLoginButtons) as? SocialButtonsFragment)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.buttonFacebook).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.buttonGoogle).visibility)
    }
}
