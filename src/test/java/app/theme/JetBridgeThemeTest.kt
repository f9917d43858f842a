package app.theme

import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.robolectric.Shadows.shadowOf
import com.privomex.pie2.components.PieSkeleton
import app.theme3.Colors
import app.theme3.LocalColors
import app.theme3.LocalDarkTheme
import app.theme3.createDefaultTextStyle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class JetBridgeThemeTest {
    private val compose = createComposeRule()

    /** The compose rule's host activity comes from a library manifest, which the build does not merge. */
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        override fun before() {
            val context = ApplicationProvider.getApplicationContext<android.content.Context>()
            shadowOf(context.packageManager)
                .addActivityIfNotPresent(ComponentName(context, ComponentActivity::class.java))
        }
    }).around(compose)

    /**
     * The bridge's user-info branch is the Pie2 theme (app.theme3) in the system's mode: its
     * components find the Pie2 locals (a Pie2 skeleton composes, which reads them), and in dark mode
     * the locals hold the dark colour set.
     */
    @Test
    fun pie2ComponentsGetThePie2ThemeInTheSystemsMode() {
        var darkLocal = false
        var colors: Colors? = null
        compose.setContent {
            JetBridgeTheme(userInfo = true, systemInDarkTheme = true) {
                darkLocal = LocalDarkTheme.current
                colors = LocalColors.current
                PieSkeleton(DpSize(40.dp, 12.dp), visible = true, modifier = Modifier.testTag("skeleton"))
            }
        }
        compose.onNodeWithTag("skeleton").assertExists()
        assertTrue(darkLocal)
        assertTrue(colors!!.isDark)
        assertEquals(createDefaultTextStyle().background, colors!!.background)
    }
}
