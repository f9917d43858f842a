package com.renvalio.helpcentre

import analytics.tracker.Tracker
import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.di.BackendAppTest
import app.help.destination.HelpFaqDestination
import app.processdeath.ProcessDeathState
import com.renvalio.helpcentre.ui.faq.FaqActivity
import com.renvalio.helpcentre.ui.faq.FaqArticleContentState
import com.renvalio.helpcentre.ui.faq.FaqViewModel
import com.renvalio.helpcentre.ui.faq.TopicUiState
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import tracking.SelfDescribingEvent
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList

/**
 * the FAQ screen opens from its destination ("dispatcher://help_faq") and shows the backend's topics of
 * the category it is given, with the article it is given open; opening its search is tracked as a search start.
 */
@RunWith(RobolectricTestRunner::class)
class HelpFaqScreenTest : BackendAppTest() {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun theFaqOpensFromItsLinkWithTheCategorysTopicsAndTheArticle() {
        val link = HelpFaqDestination(categoryId = "orders", articleId = "order-is-late").createIntent(app)
        assertEquals(FaqActivity::class.java.name, app.packageManager.resolveActivity(link, 0)!!.activityInfo.name)

        // The screen reroutes to the process-death screen until the app's start-up says it is ready.
        waitUntil("the app ready") { ProcessDeathState.ready.value }
        val screen = Robolectric.buildActivity(FaqActivity::class.java, link).setup().get()
        // The screen's own view model (the same instance its content reads).
        val faq = ViewModelProvider(screen)[FaqViewModel::class.java]
        faq.viewModelScope.launch { faq.screenState.collect { } }
        waitUntil("the topics and the article") {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(FaqViewModel.UPDATE_DELAY_MS))
            faq.screenState.value.listState is TopicUiState.Success &&
                faq.screenState.value.contentState is FaqArticleContentState.Success
        }
        val topics = (faq.screenState.value.listState as TopicUiState.Success).topicList
        assertEquals(listOf("track-my-order", "order-is-late"), topics[0].articles.map { it.slugTitle })
        assertEquals("My order is late", (faq.screenState.value.contentState as FaqArticleContentState.Success).article.title)
    }

    @Test
    fun openingTheSearchIsTrackedAsASearchStart() {
        val starts = CopyOnWriteArrayList<String>()
        val recorder = object : Tracker<SelfDescribingEvent<*>> {
            override val id = "faq-recorder"
            override suspend fun trackEvent(event: SelfDescribingEvent<*>) {
                if (event.schema == "iglu:jet/search_start/jsonschema/1-0-0") starts += event.schema
            }
        }
        val tracker = componentBindings.jetEventTracker
        tracker.installTracker(recorder)
        try {
            waitUntil("the start's tracking decision") { componentBindings.optionalTrackingManager.isOptionalTrackingEnabled.value }
            tracker.enabled = true
            waitUntil("the app ready") { ProcessDeathState.ready.value }
            Robolectric.buildActivity(FaqActivity::class.java, HelpFaqDestination(categoryId = "orders").createIntent(app)).setup()
            // The search button shows once the topics are there.
            waitUntil("the search button") {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(FaqViewModel.UPDATE_DELAY_MS))
                compose.onAllNodesWithTag("TAG_FAQ_SEARCH_BUTTON").fetchSemanticsNodes().isNotEmpty()
            }
            compose.onNodeWithTag("TAG_FAQ_SEARCH_BUTTON").performClick()
            waitUntil("the search start") {
                shadowOf(Looper.getMainLooper()).idle()
                starts.isNotEmpty()
            }
        } finally {
            tracker.unInstallTracker(recorder)
        }
    }
}
