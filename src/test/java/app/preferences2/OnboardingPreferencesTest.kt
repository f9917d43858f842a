package app.preferences2

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class OnboardingPreferencesTest {
    private val context: Context get() = ApplicationProvider.getApplicationContext()

    @Test
    fun tutorialDoneIsReadFromTheAppsPreferencesAndCleared() {
        context.getSharedPreferences("start", 0).edit().putBoolean("tutorial_done_ob", true).commit()
        val pref = OnboardingPreferences(context).tutorialDonePref()
        assertEquals(true, pref.get())

        pref.clear()
        assertEquals(false, OnboardingPreferences(context).tutorialDonePref().get())
        assertEquals(false, context.getSharedPreferences("start", 0).contains("tutorial_done_ob"))
    }
}
