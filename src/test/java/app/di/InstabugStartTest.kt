package app.di

import android.content.Context
import app.debug.DebugUserLogger
import com.renvalio.app.JEApplication
import com.renvalio.app.prefs.DebugPreferences
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The Instabug start-up duty, through the app's own start: on the Beta track (the debug
 * preference, set before the start) of a debug build, the Bootstrapper's instabugInitializer
 * starts the debug user logger with debug logging on.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstabugStartTest.BetaDebugApplication::class)
class InstabugStartTest : BackendAppTest() {

    /** The app as a debug build whose debug preferences choose the Beta track. */
    class BetaDebugApplication : JEApplication(getDebugFlag = { true }) {
        override fun onCreate() {
            // DebugPreferences keeps one instance a process; drop the one an earlier test's app made.
            DebugPreferences::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
            getSharedPreferences("DebugPreferences", Context.MODE_PRIVATE).edit().putBoolean("DEBUG_BETA_ENABLED", true).commit()
            super.onCreate()
        }
    }

    @Test
    fun instabugStartsOnTheBetaTrack() {
        assertTrue(app is BetaDebugApplication)
        // Nothing here calls InstabugManager: the start-up initializer did.
        val debugEnabled = DebugUserLogger::class.java.getDeclaredField("debugEnabled").apply { isAccessible = true }.get(DebugUserLogger)
        assertTrue("InstabugInitializer did not start the debug user logger", debugEnabled as Boolean)
    }
}
