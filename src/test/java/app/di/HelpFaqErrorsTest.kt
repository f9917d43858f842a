package app.di

import android.os.Looper
import androidx.lifecycle.viewModelScope
import com.renvalio.helpcentre.ui.faq.FaqArticleContentState
import com.renvalio.helpcentre.ui.faq.FaqViewModel
import com.renvalio.helpcentre.ui.faq.TopicUiState
import errors.FaqError
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.BackendServer
import java.time.Duration

/**
 * the help centre FAQ's error path against the backend: a link to an article the help
 * centre doesn't have shows the article's error state, with every section's topics to choose from;
 * with the backend out of reach, the FAQ screen shows the loading error rather than an empty topic list.
 */
@RunWith(RobolectricTestRunner::class)
// the FAQ's cache lasts the process: the unreachable backend's case runs first, before any load fills it
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class HelpFaqErrorsTest : BackendAppTest() {

    @Test
    fun aBackendOutageShowsTheLoadingErrorNotAnEmptyTopicList() {
        val port = backend!!.port()
        backend!!.stop()
        try {
            val faq = viewModelProvider()[FaqViewModel::class.java]
            faq.viewModelScope.launch { faq.screenState.collect { } }
            faq.loadCategory("orders", null)
            waitUntil("the topics' answer") { faq.screenState.value.listState !is TopicUiState.Loading }
            assertEquals(TopicUiState.Error(FaqError.ERROR_LOADING_ARTICLES), faq.screenState.value.listState)
        } finally {
            backend = BackendServer.start(port)
        }
    }

    @Test
    fun anUnknownArticleShowsItsErrorAndEveryTopic() {
        val faq = viewModelProvider()[FaqViewModel::class.java]
        faq.viewModelScope.launch { faq.screenState.collect { } }
        faq.loadCategory("orders", "no-such-article")
        waitUntil("the article's answer") {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(FaqViewModel.UPDATE_DELAY_MS))
            faq.screenState.value.contentState is FaqArticleContentState.Error
        }
        waitUntil("the topics' answer") { faq.screenState.value.listState !is TopicUiState.Loading }
        val topics = (faq.screenState.value.listState as TopicUiState.Success).topicList
        assertEquals(listOf("order-status", "changes", "paying"), topics.map { it.slugTitle })
    }
}
