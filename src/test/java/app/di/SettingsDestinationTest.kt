package app.di

import android.content.Intent
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import app.settings.ui.registerSettingsDestination
import com.privomex.singleactivity.ui.NavigationRoute
import com.renvalio.authorization.ui.activity.AccountActivity
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * the main screen's Settings destination (registerSettingsDestination) on MainActivity: a guest taps the
 * hub's "Log in" and the hub's router opens the account screen on its login page.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsDestinationTest : BackendAppTest() {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun aGuestsLogInOpensTheAccountScreen() {
        validateNetwork()
        val controller = mainActivity()
        val activity = controller.get()
        activity.setContent {
            NavHost(rememberNavController(), startDestination = NavigationRoute.Settings) {
                registerSettingsDestination()
            }
        }
        waitUntil("the guest's salutation") { compose.onAllNodesWithText("Log in").fetchSemanticsNodes().isNotEmpty() }
        // Only what the tap starts counts (the main activity's own start may have started others).
        generateSequence { shadowOf(activity).nextStartedActivity }.count()
        compose.onNodeWithText("Log in").performClick()
        val intents = mutableListOf<Intent>()
        waitUntil("the account screen") {
            generateSequence { shadowOf(activity).nextStartedActivity }.toCollection(intents)
            intents.any { it.component?.className == AccountActivity::class.java.name }
        }
        val started = intents.first { it.component?.className == AccountActivity::class.java.name }
        assertTrue(started.getBooleanExtra("key.login", false))
        controller.pause().stop().destroy()
    }
}
