package com.renvalio.helpcentre

import androidx.lifecycle.ViewModelProvider
import app.di.BackendAppTest
import app.help.destination.HelpFaqListDestination
import app.processdeath.ProcessDeathState
import com.renvalio.helpcentre.ui.article.FaqArticleListActivity
import com.renvalio.helpcentre.ui.article.FaqArticleListViewModel
import com.renvalio.helpcentre.ui.article.compose.ArticleUiState
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * the article list opens from its destination ("dispatcher://help_faq_list") and lists the
 * backend's help articles by section, each section's articles in their order.
 */
@RunWith(RobolectricTestRunner::class)
class HelpFaqArticleListTest : BackendAppTest() {

    @Test
    fun theArticleListOpensFromItsLinkWithTheArticlesBySection() {
        val link = HelpFaqListDestination().createIntent(app)
        assertEquals(FaqArticleListActivity::class.java.name, app.packageManager.resolveActivity(link, 0)!!.activityInfo.name)

        // The screen reroutes to the process-death screen until the app's start-up says it is ready.
        waitUntil("the app ready") { ProcessDeathState.ready.value }
        val screen = Robolectric.buildActivity(FaqArticleListActivity::class.java, link).setup().get()
        // The list page's view model is the activity's (the same instance the page reads).
        val list = ViewModelProvider(screen)[FaqArticleListViewModel::class.java]
        waitUntil("the articles") { list.composeUiState.value is ArticleUiState.Content }

        val sections = (list.composeUiState.value as ArticleUiState.Content).data
        assertEquals(listOf("Orders", "Payments"), sections.keys.map { it.name })
        assertEquals(
            listOf("track-my-order", "cancel-an-order", "order-is-late"),
            sections.entries.first().value.map { it.slug },
        )
    }
}
