package com.renvalio.helpcentre

import androidx.lifecycle.ViewModelProvider
import app.di.BackendAppTest
import app.help.destination.HelpArticleDestination
import app.helpcentre.resources.ViewIds
import app.processdeath.ProcessDeathState
import com.renvalio.helpcentre.ui.article.ArticleState
import com.renvalio.helpcentre.ui.article.ArticleViewerActivity
import com.renvalio.helpcentre.ui.article.ArticleViewerViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * the article viewer opens from its destination ("dispatcher://help_article", as the article
 * list opens an article) and shows the backend's article with that slug.
 */
@RunWith(RobolectricTestRunner::class)
class HelpArticleViewerTest : BackendAppTest() {

    @Test
    fun theArticleViewerOpensFromItsLinkWithTheArticle() {
        val link = HelpArticleDestination("track-my-order").createIntent(app)
        assertEquals(ArticleViewerActivity::class.java.name, app.packageManager.resolveActivity(link, 0)!!.activityInfo.name)

        // The screen reroutes to the process-death screen until the app's start-up says it is ready.
        waitUntil("the app ready") { ProcessDeathState.ready.value }
        // Created, started and resumed, not drawn: the article's skeleton shimmers until its page loads.
        val screen = Robolectric.buildActivity(ArticleViewerActivity::class.java, link).create().start().resume().get()
        // The page's own view model (the same instance its content reads); observed here, as the
        // content is not drawn.
        val page = screen.supportFragmentManager.findFragmentById(ViewIds.article_content)!!
        val viewer = ViewModelProvider(page)[ArticleViewerViewModel::class.java]
        viewer.uiState.observeForever { }
        waitUntil("the article") { viewer.uiState.value is ArticleState.Success }

        assertEquals("How do I track my order?", (viewer.uiState.value as ArticleState.Success).article.title)
        assertFalse(screen.isFinishing)
    }
}
