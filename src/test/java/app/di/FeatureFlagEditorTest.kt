package app.di

import android.content.Intent
import android.widget.Spinner
import androidx.preference.PreferenceCategory
import androidx.test.core.app.ApplicationProvider
import app.featureflags.resources.FeatureFlagStrings
import app.featureflags.resources.FeatureFlagViewIds
import com.renvalio.configuration.flags.feature.FeatureFlagActivity
import com.renvalio.configuration.flags.feature.FeatureFlagFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper

/**
 * the debug feature-flag editor, built by the component: the activity shows the flags
 * fragment, which the component gave its FlagPreferencesFactory, and lists the bundled flags.
 */
@RunWith(RobolectricTestRunner::class)
class FeatureFlagEditorTest : BackendAppTest() {

    @Test
    fun editorListsTheBundledFlags() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), FeatureFlagActivity::class.java)
            .putExtra("countryCode", component.countryCode())
        val activity = Robolectric.buildActivity(FeatureFlagActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val spinner = activity.findViewById<Spinner>(FeatureFlagViewIds.spinner_feature_flag_filter)
        assertEquals(2, spinner.adapter.count)
        // The bundled flags stand under "default" (no country has its own): the second entry lists them.
        spinner.setSelection(1)
        shadowOf(Looper.getMainLooper()).idle()
        val fragment = activity.supportFragmentManager.findFragmentByTag(FeatureFlagFragment.FRAGMENT_TAG) as FeatureFlagFragment
        val category = fragment.findPreference<PreferenceCategory>(activity.getString(FeatureFlagStrings.flags_category_key))!!
        val all = category.preferenceCount
        assertTrue("flags listed: $all", all > 0)
        fragment.filterPreferences("zzz-no-such-flag")
        assertEquals(0, category.preferenceCount)
    }
}
