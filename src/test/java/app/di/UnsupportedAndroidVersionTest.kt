package app.di

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.renvalio.appsupport.version.ui.UnsupportedAndroidVersionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * the unsupported-Android screen that "dispatcher://unsupported-android-version" opens: it shows
 * its dialog, and the dialog's button opens the website (configured URL, tracking parameters) in a
 * browser. (The dismiss path ends the process, so it is not run here.)
 */
@RunWith(RobolectricTestRunner::class)
class UnsupportedAndroidVersionTest : BackendAppTest() {

    @Test
    fun dialogOpensTheWebsite() {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("dispatcher://unsupported-android-version"))
            .addCategory(Intent.CATEGORY_DEFAULT).setPackage(app.packageName)
        assertEquals(
            UnsupportedAndroidVersionActivity::class.java.name,
            app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name,
        )
        val activity = Robolectric.buildActivity(UnsupportedAndroidVersionActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().single()
        val views = all(dialog.dialog!!.window!!.decorView)
        assertTrue(views.filterIsInstance<TextView>().any { it.text.toString() == "Android version not supported" })
        views.filterIsInstance<Button>().single { it.text.toString() == "Go to website" }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals("forced_upgrade", started.data!!.getQueryParameter("utm_campaign"))
        assertTrue(started.data.toString().startsWith(component.appConfiguration().websiteUrl))
    }

    private fun all(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())
}
