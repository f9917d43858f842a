package app.di

import com.renvalio.app.JEApplication
import io.branch.referral.Branch
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * branchInitializer, through the app's own start (Branch's state is the process's: the app
 * below clears it before it starts, so what the test sees is its own start's).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BranchStartTest.BranchNotStartedApp::class)
class BranchStartTest : BackendAppTest() {

    /** The app with Branch not told yet that its sessions start later. */
    class BranchNotStartedApp : JEApplication() {
        override fun onCreate() {
            Branch::class.java.getDeclaredField("delayedSessionInitialization").apply { isAccessible = true }.setBoolean(null, false)
            super.onCreate()
        }
    }

    /** branchInitializer: Branch is told its sessions start later (on the first Branch-aware screen, MainActivity's start). */
    @Test
    fun branchIsSetUpForDelayedSessions() {
        waitUntil("Branch set up") {
            Branch::class.java.getDeclaredField("delayedSessionInitialization").apply { isAccessible = true }.getBoolean(null)
        }
    }
}
