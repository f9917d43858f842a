package com.renvalio.helpcentre

import android.os.Looper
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
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * the FAQ screen opens from its destination ("dispatcher://help_faq") and shows the backend's topics of
 * the category it is given, with the article it is given open.
 */
@RunWith(RobolectricTestRunner::class)
class HelpFaqScreenTest : BackendAppTest() {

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
}
