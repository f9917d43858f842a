package app.di

import app.processdeath.ProcessDeathState
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The process-death start-up duty, through the app's own start: once feature management is
 * ready, the Bootstrapper's processDeathInitializer sets the app ready for the screens that wait
 * after a process death.
 */
@RunWith(RobolectricTestRunner::class)
class ProcessDeathStartTest : BackendAppTest() {

    @Test
    fun appIsReadyAfterTheStart() {
        // Nothing here sets it: the start-up initializer did.
        waitUntil("the process-death state ready") { ProcessDeathState.ready.value }
        assertTrue(ProcessDeathState.ready.value)
    }
}
