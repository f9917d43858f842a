/*
 * Exposes the tutorial-done flag, default false, from the "start" preferences file.
 */
package app.preferences2

import android.content.Context

class OnboardingPreferences(context: Context) {

    private val onboardingPrefs = context.applicationContext
        .getSharedPreferences("start", 0)

    fun tutorialDonePref(): Preference2<Boolean> {
        // Each call builds a new Preference2, so calls share no cache.
        return Preference2(onboardingPrefs, "tutorial_done_ob", false)
    }
}
