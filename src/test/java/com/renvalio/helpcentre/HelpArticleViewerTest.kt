package com.renvalio.helpcentre

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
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
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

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

    @Test
    fun tappingAMailLinkWithNoMailAppLeavesTheArticleShown() {
        // A device without a mail app: no activity resolves a mailto: link, and starting one throws.
        shadowOf(app).checkActivities(true)
        val link = HelpArticleDestination("track-my-order").createIntent(app)
        waitUntil("the app ready") { ProcessDeathState.ready.value }
        // Drawn this time, as a link's tap reaches the page through the article's WebView; the skeleton's shimmer never
        // stops, so frames come only as the clock moves (Robolectric's default draws them at once, forever).
        ShadowChoreographer.setPaused(true)
        val screen = Robolectric.buildActivity(ArticleViewerActivity::class.java, link).setup().get()
        val page = screen.supportFragmentManager.findFragmentById(ViewIds.article_content)!!
        val viewer = ViewModelProvider(page)[ArticleViewerViewModel::class.java]
        var body: WebView? = null
        waitUntil("the article's body") {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            body = webViews(screen.window.decorView).firstOrNull()
            viewer.uiState.value is ArticleState.Success && body?.let { shadowOf(it).lastLoadDataWithBaseURL } != null
        }

        // The tap on a mail link in the body: the WebView hands the link to its client.
        shadowOf(body!!).webViewClient.shouldOverrideUrlLoading(body!!, "mailto:help@example.invalid")
        shadowOf(Looper.getMainLooper()).idle()

        // Nothing opens, and the article stays on screen.
        assertNull(shadowOf(screen).nextStartedActivity)
        assertFalse(screen.isFinishing)
        assertEquals("How do I track my order?", (viewer.uiState.value as ArticleState.Success).article.title)
    }

    private fun webViews(view: View): List<WebView> = if (view is WebView) listOf(view) else
        ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { webViews(group.getChildAt(it)) } } ?: emptyList())
}
