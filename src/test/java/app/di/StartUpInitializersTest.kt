package app.di

import android.app.NotificationManager
import android.content.Context
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.activity.ComponentActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import app.core.AppLanguage
import app.logging3.LastScreenTracker
import com.renvalio.app.JEApplication
import com.renvalio.app.prefs.DebugPreferences
import com.renvalio.di.bootstrapping.Bootstrapper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import support.PaperLog

/**
 * start-up duties of the Bootstrapper's list, through the app's own start: nothing here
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

    /** A debug build whose debug preferences turn the debug access on. */
    class DebugAccessApplication : JEApplication(getDebugFlag = { true }) {
        override fun onCreate() {
            // DebugPreferences keeps one instance a process: drop the one an earlier test's app made.
            DebugPreferences::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
            getSharedPreferences("DebugPreferences", Context.MODE_PRIVATE).edit().putBoolean("DEBUG_ACCESS_ENABLED", true).commit()
            super.onCreate()
        }
    }

    /** debugAccessInitializer: in a debug build with the access on, every screen gets the bug button. */
    @Test
    @Config(application = DebugAccessApplication::class)
    fun debugBuildsPutTheBugButtonOnEachScreen() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val decor = activity.window.decorView as ViewGroup
        assertTrue((0 until decor.childCount).any { decor.getChildAt(it) is ImageButton })
        DebugPreferences::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    /** kirkInitializer: once the app has launched (a screen resumed) and the features are ready, the device's statistics go to Kirk's log book. */
    @Test
    fun theDeviceStatisticsAreLoggedOnceTheAppHasLaunched() {
        // Not before the app has launched, though the features are ready (checked only while the process lifecycle is new:
        // it is process-wide, and once an earlier test of the same JVM has started it, the app counts as launched at once).
        if (ProcessLifecycleOwner.get().lifecycle.currentState == Lifecycle.State.INITIALIZED) {
            waitUntil("the features ready") { component.featureManagement().observeChanges().value }
            Thread.sleep(200)
            assertTrue(deviceStats().isEmpty())
        }
        // The process lifecycle, which a device starts from the androidx.startup provider (as GoogleMapsStartTest; internal, so by reflection).
        ProcessLifecycleOwner::class.java.getMethod("init\$lifecycle_process", Context::class.java).invoke(null, app)
        Robolectric.buildActivity(ComponentActivity::class.java).setup()
        waitUntil("the device statistics logged") { deviceStats().any { "\"AndroidVersion\"" in it } }
    }

    /** pieViewLibraryInitializer: the legacy widgets' log goes to the crash log from the start. */
    @Test
    fun theLegacyWidgetsLogToTheCrashLog() {
        assertTrue(com.privomex.widgets.legacy.ui.PieViewLogger.listeners.isNotEmpty())
    }

    /** brazeInitializer: Braze's start (BrazeModule's Braze2) configures Braze and creates the app's notification channels. */
    @Test
    fun brazeStartsAndCreatesTheNotificationChannels() {
        val notifications = app.getSystemService(NotificationManager::class.java)!!
        waitUntil("the notification channels") {
            listOf("help_chat_channel", "marketing_channel", "meal_rating_channel").all { notifications.getNotificationChannel(it) != null }
        }
    }

    /** updateConsumerInitializer: once a user signs in, the consumer's details are fetched and their status kept (the demo user has ordered before). */
    @Test
    fun theSignedInConsumersStatusIsKept() {
        val preferences = component.appBindings.appPreferences()
        preferences.setConsumerStatus("")
        signIn("demo@example.com", "demo-pass-1")
        waitUntil("the consumer's status") { preferences.consumerStatus == "ReturnConsumer" }
    }

    /** the start runs the Bootstrapper's whole list: each name of the app's list (InitializerNames) is bound, none skipped. */
    @Test
    fun everyInitializerOfTheListIsBound() {
        val bootstrapper = component.bootStrapper()
        fun <T> field(name: String) = Bootstrapper::class.java.getDeclaredField(name).apply { isAccessible = true }.get(bootstrapper) as T
        val names: List<String> = field("initializerOrder")
        val bound = field<Map<String, *>>("initializerMap").keys + field<Map<String, *>>("asyncInitializersMap").keys
        assertEquals(listOf("crashLogInitializer", "bootstrapCompleteInitializer"), listOf(names.first(), names.last()))
        assertEquals(emptyList<String>(), names.filterNot { it in bound })
    }

    private fun deviceStats() = PaperLog().let { log -> log.getLogKeys().mapNotNull { log.readValue(it) } }.filter { "\"Device Statistics\"" in it }
}
