package app.di

import android.view.View
import android.view.WindowManagerGlobal
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import app.settings.ui.registerSettingsDestination
import app.theme2.ThemeIds
import com.privomex.singleactivity.ui.NavigationRoute
import com.renvalio.app.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The Settings tab's App theme row opens the theme sheet (a bottom-sheet route of the settings graph, in its
 * own window); choosing Dark there saves the theme and turns the app's night mode on.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsAppThemeTest : BackendAppTest() {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun theAppThemeRowOpensTheThemeSheetWhereDarkIsSaved() {
        validateNetwork()
        val controller = mainActivity()
        controller.get().setContent {
            NavHost(rememberNavController(), startDestination = NavigationRoute.Settings) {
                registerSettingsDestination()
            }
        }
        waitUntil("the hub") { compose.onAllNodesWithText("Log in").fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasTestTag("settings_test_tag_theme"))
        compose.onNode(hasTestTag("settings_test_tag_theme")).performClick()
        var dark: View? = null
        waitUntil("the theme sheet") {
            compose.waitForIdle()
            val windows = WindowManagerGlobal.getInstance().let { wm -> wm.viewRootNames.map { wm.getRootView(it) } }
            dark = windows.firstNotNullOfOrNull { it.findViewById<View>(R.id.theme_dark) }
            dark != null
        }
        dark!!.performClick()
        compose.waitForIdle()
        assertEquals(ThemeIds.theme_dark, component.themeManager().themeResource)
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        controller.pause().stop().destroy()
    }
}
