package app.di

import android.os.Looper
import com.privomex.tellenia.TelleNiaIntent
import com.privomex.tellenia.TelleNiaViewModel
import com.privomex.tellenia.TelleNiaViewState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The stamp cards screen's view model from the app's own component: a guest sees the login prompt;
 * once signed in it loads the consumer's cards from the backend (formed from stubs/backend/data/stamp-cards.json).
 * A scroll's impressions, counted after a pause, find no cards when a reload has begun meanwhile.
 */
@RunWith(RobolectricTestRunner::class)
class TelleNiaViewModelTest : BackendAppTest() {
    @Test
    fun guestSeesLoginThenSignedInUserSeesTheCards() {
        val viewModel = viewModelProvider()[TelleNiaViewModel::class.java]
        waitUntil("the login state") { viewModel.uiState.value is TelleNiaViewState.Login }

        signIn("demo@example.com", "demo-pass-1")
        // The screen keeps its loading state for at least a second (a delay on the main looper): let its clock run.
        waitUntil("the cards") {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            viewModel.uiState.value is TelleNiaViewState.DisplayCards
        }
        val data = (viewModel.uiState.value as TelleNiaViewState.DisplayCards).data

        // Nonna Rosa: 6 stamps = one full card (10% of 200.00) and one stamp on the next (10% of 46.00).
        assertEquals(listOf(20.0), data.reward.map { it.value })
        assertEquals("Nonna Rosa", data.reward.single().restaurantInfo?.name)
        // Burger Yard: 2 stamps (10% of 60.00).
        assertEquals(setOf(1 to 4.6, 2 to 6.0), data.inProgress.map { it.stampCount to it.currentValue }.toSet())
        assertTrue(data.inProgress.all { it.expectedRewardDate == null })

        // The reload holds the loading state past the scroll's pause (500 ms), while the main looper waits:
        // the count then finds no cards, and nothing crashes.
        val crashes = CopyOnWriteArrayList<Throwable>()
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> crashes += e }
        try {
            viewModel.dispatch(TelleNiaIntent.WeldeTorListScrolled(0..3))
            viewModel.dispatch(TelleNiaIntent.ReloadTelleNia)
            Thread.sleep(800)
            waitUntil("the cards again") {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                viewModel.uiState.value is TelleNiaViewState.DisplayCards
            }
        } finally {
            Thread.currentThread().uncaughtExceptionHandler = null
        }
        assertEquals(emptyList<Throwable>(), crashes.toList())
    }
}
