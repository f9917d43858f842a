package app.di

import com.lorrovia.sdk.ubform.Lorrovia
import com.renvalio.app.JEApplication
import io.branch.referral.Branch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * p11b: two SDK starts of the Bootstrapper's list, through the app's own start (their SDKs' state is
 * the process's: each app below clears it before it starts, so what the test sees is its own start's).
 */
@RunWith(RobolectricTestRunner::class)
class FeedbackAndBranchStartTest : BackendAppTest() {

    /** The app with the feedback SDK not started yet. */
    class FeedbackNotStartedApp : JEApplication() {
        override fun onCreate() {
            Lorrovia::class.java.getDeclaredField("appId").apply { isAccessible = true }.set(null, null)
            super.onCreate()
        }
    }

    /** The app with Branch not told yet that its sessions start later. */
    class BranchNotStartedApp : JEApplication() {
        override fun onCreate() {
            Branch::class.java.getDeclaredField("delayedSessionInitialization").apply { isAccessible = true }.setBoolean(null, false)
            super.onCreate()
        }
    }

    /** feedbackInitializer: once the features are ready with the feedback flag on (the backend's), the feedback SDK starts with the app's id. */
    @Test
    @Config(application = FeedbackNotStartedApp::class)
    fun theFeedbackSdkStartsWithTheAppsId() {
        waitUntil("the feedback SDK started") { Lorrovia.appId != null }
        assertEquals(component.appBindings.appConfiguration().lorroviaAppId, Lorrovia.appId)
    }

    /** branchInitializer: Branch is told its sessions start later (on the first Branch-aware screen, MainActivity's start). */
    @Test
    @Config(application = BranchNotStartedApp::class)
    fun branchIsSetUpForDelayedSessions() {
        waitUntil("Branch set up") {
            Branch::class.java.getDeclaredField("delayedSessionInitialization").apply { isAccessible = true }.getBoolean(null)
        }
    }
}
