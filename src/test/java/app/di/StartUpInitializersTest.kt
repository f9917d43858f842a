package app.di

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.appcompat.app.AppCompatDelegate
import app.core.AppLanguage
import app.logging3.LastScreenTracker
import com.renvalio.app.JEApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * tst7: start-up duties of the Bootstrapper's list (P11), through the app's own start: nothing here
 * calls an initializer; each test looks at what one of them set up.
 */
@RunWith(RobolectricTestRunner::class)
class StartUpInitializersTest : BackendAppTest() {

    /** crashLogInitializer: giving the crash logger the country installs its crash handler. */
    @Test
    fun theCrashLoggerHandlesUncaughtExceptions() {
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        assertTrue("$handler", handler != null && handler.javaClass.name.startsWith("app.logging3.ProductionCrashLogger"))
    }

    /** appStateManagerInitializer + lastScreenInitializer: each started screen becomes the last screen. */
    @Test
    fun theLastStartedScreenIsRecorded() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        waitUntil("the screen recorded") { LastScreenTracker.lastScreen == "ComponentActivity ${activity.hashCode()}" }
    }

    /** localeInitializer: the app language follows the locale the screens' resources resolve to (here Italian). */
    @Test
    @Config(qualifiers = "it-rIT")
    fun theAppLanguageFollowsTheScreensResources() {
        val locale = component.appLocaleProvider()
        assertEquals(AppLanguage.Polish.PolishPoland, locale.stateFlow.value.appLanguage)
        Robolectric.buildActivity(ComponentActivity::class.java).setup()
        waitUntil("the language updated") { locale.stateFlow.value.appLanguage == AppLanguage.Italian.ItalianItaly }
    }

    /** The app with the dark theme chosen before (the theme switcher's stored choice), and no night mode applied yet. */
    class DarkThemeApplication : JEApplication() {
        override fun onCreate() {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_UNSPECIFIED)
            getSharedPreferences("theme_manager", Context.MODE_PRIVATE).edit().putString("theme", "dark").commit()
            super.onCreate()
        }
    }

    /** themeManagerInitializer: the theme chosen earlier is applied at start. */
    @Test
    @Config(application = DarkThemeApplication::class)
    fun theChosenThemeIsAppliedAtStart() {
        assertTrue(app is DarkThemeApplication)
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
    }
}
