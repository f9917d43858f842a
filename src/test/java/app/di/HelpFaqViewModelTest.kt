package app.di

import android.os.Looper
import androidx.lifecycle.viewModelScope
import com.renvalio.helpcentre.ui.faq.FaqArticleContentState
import com.renvalio.helpcentre.ui.faq.FaqCategoryListViewModel
import com.renvalio.helpcentre.ui.faq.FaqViewModel
import com.renvalio.helpcentre.ui.faq.TopicListState
import com.renvalio.helpcentre.ui.faq.TopicUiState
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * the help centre's FAQ view models from the app's own component load the sections,
 * topics and articles of the backend's help articles file.
 */
@RunWith(RobolectricTestRunner::class)
class HelpFaqViewModelTest : BackendAppTest() {

    @Test
    fun sectionsTopicsAndAnArticleLoadFromTheBackend() {
        val sections = viewModelProvider()[FaqCategoryListViewModel::class.java]
        sections.loadContent()
        waitUntil("the sections") { sections.faqCategoriesUiState.value !is TopicListState.Loading }
        val list = (sections.faqCategoriesUiState.value as TopicListState.Success).categoryList
        assertEquals(listOf("Orders", "Payments"), list.map { it.title })
        assertEquals(listOf("Order status", "Changes and cancellations"), list[0].topics.map { it.title })

        // As the FAQ screen does: it collects the screen state while shown.
        val faq = viewModelProvider()[FaqViewModel::class.java]
        faq.viewModelScope.launch { faq.screenState.collect { } }
        faq.loadCategory("orders", "order-is-late")
        waitUntil("the topics and the article") {
            // The article load waits UPDATE_DELAY_MS on the main looper first: let its clock run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(FaqViewModel.UPDATE_DELAY_MS))
            faq.screenState.value.listState !is TopicUiState.Loading &&
                faq.screenState.value.contentState is FaqArticleContentState.Success
        }
        val topics = (faq.screenState.value.listState as TopicUiState.Success).topicList
        assertEquals(listOf("track-my-order", "order-is-late"), topics[0].articles.map { it.slugTitle })
        val article = (faq.screenState.value.contentState as FaqArticleContentState.Success).article
        assertEquals("My order is late", article.title)
        assertEquals("order-status", article.topicSlugTitle)
    }
}
