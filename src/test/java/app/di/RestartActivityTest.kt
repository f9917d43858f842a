package app.di

import android.content.Intent
import android.net.Uri
import com.jakewharton.processphoenix.PhoenixActivity
import com.renvalio.countryswitcher.restart.RestartActivity
import navigation4.HomeDestination
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * the restart screen (country switch, "dispatcher://restart"): it restarts the process
 * through ProcessPhoenix, which then opens the intent it was given, or else Home.
 */
@RunWith(RobolectricTestRunner::class)
class RestartActivityTest : BackendAppTest() {

    /** The intents the restart hands to ProcessPhoenix's activity, which starts them in the new process. */
    private fun restartOpens(target: Intent?): Intent {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("dispatcher://restart")).setPackage(app.packageName)
        if (target != null) intent.putExtra("EXTRA_TARGET", target)
        assertEquals(RestartActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        val activity = Robolectric.buildActivity(RestartActivity::class.java, intent).setup().get()
        val phoenix = shadowOf(activity).nextStartedActivity
        assertEquals(PhoenixActivity::class.java.name, phoenix.component!!.className)
        return phoenix.getParcelableArrayListExtra<Intent>("phoenix_restart_intents")!!.single()
    }

    @Test
    fun restartOpensTheGivenScreenOrElseHome() {
        val target = Intent(Intent.ACTION_VIEW, Uri.parse("dispatcher://orders"))
        assertEquals(target.data, restartOpens(target).data)

        val home = restartOpens(null)
        val expected = component.navigator().createIntent(app, HomeDestination())
        assertEquals(expected.component, home.component)
        assertEquals(expected.data, home.data)
    }
}
