package com.renvalio.helpcentre.ui.faq

import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.material3.windowsizeclass.calculateWindowSizeClass
import app.analytics4.AnalyticsTracker
import com.renvalio.helpcentre.util.ScreenContentType
import com.renvalio.helpcentre.util.getScreenContentType
import com.renvalio.helpcentre.util.toArticleContentType
import app.help.events.HelpEvents
import app.processdeath.ProcessDeathRerouter
import app.theme.JetBridgeTheme
import com.renvalio.helpcentre.ui.faq.compose.FaqArticleContentUiAction
import com.renvalio.helpcentre.ui.faq.compose.FaqScreen
import com.renvalio.helpcentre.ui.faq.compose.FaqTopicListUiAction
import adaptive.calculateDisplayFeatures
import javax.inject.Inject

internal class FaqActivity : HiltFaqActivity() {

    @Inject lateinit var jetEventTracker: AnalyticsTracker

    private val viewModel: FaqViewModel by viewModels<FaqViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        // When the rerouter handles start-up, onCreate stops here; its callback gives
        // super.onCreate null, so no saved state is restored.
        if (ProcessDeathRerouter.rerouteIfNotReady(context = this) { super.onCreate(null) }) return
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        setContent {
            JetBridgeTheme(
                dynamic = true,
                windowSizeClass = calculateWindowSizeClass(this),
            ) {
                val displayFeatures = calculateDisplayFeatures(this@FaqActivity)
                val contentType = getScreenContentType(this@FaqActivity)

                // Runs on each recomposition of this block, so the view model follows the content
                // type as the window size changes.
                viewModel.setContentType(contentType)

                // True only when both extras are null or blank.
                val categoryAndArticleEmpty =
                    categoryExtra.isNullOrBlank() && articleExtra.isNullOrBlank()
                FaqScreen(
                    screenContentType = contentType,
                    displayFeatures = displayFeatures,
                    uiState = viewModel,
                    categoryAndArticleEmpty = categoryAndArticleEmpty,
                    listPaneOnUiAction = ::onListUiAction,
                    detailPaneOnUiAction = ::onArticleUiAction,
                )
            }
        }
        // Loading starts once per created activity; Retry reruns it with the same extras.
        loadCategoryFromIntent()
    }

    private fun loadCategoryFromIntent() {
        viewModel.loadCategory(categoryExtra, articleExtra)
    }

    private fun onArticleUiAction(uiAction: FaqArticleContentUiAction) = when (uiAction) {
        is FaqArticleContentUiAction.Dislike -> {
            jetEventTracker.sendEvent(
                HelpEvents.createArticleSatScoreEvent(
                    articleTitle = uiAction.article,
                    thumbsUp = false,
                ),
            )
        }
        is FaqArticleContentUiAction.Like -> {
            jetEventTracker.sendEvent(
                HelpEvents.createArticleSatScoreEvent(
                    articleTitle = uiAction.article,
                    thumbsUp = true,
                ),
            )
        }
        is FaqArticleContentUiAction.LinkClicked -> {}
        FaqArticleContentUiAction.BackPressedAction -> onBackPressed()
    }

    private fun onListUiAction(uiAction: FaqTopicListUiAction, contentType: ScreenContentType) = when (uiAction) {
        is FaqTopicListUiAction.FaqArticleClicked -> {
            // The article is loaded by its slug, then shown with the article layout derived from
            // the list pane's content type.
            viewModel.loadArticle(uiAction.article.slugTitle)
            viewModel.setArticleContentType(contentType.toArticleContentType())
        }
        // Closes the article inside this screen, whereas UpNavigationClicked leaves the activity
        // via back.
        FaqTopicListUiAction.UpNavigationFromSoloDetail -> viewModel.closeArticle()
        FaqTopicListUiAction.UpNavigationClicked -> onBackPressed()
        FaqTopicListUiAction.RetryButtonClicked -> loadCategoryFromIntent()
        is FaqTopicListUiAction.SearchInputChanged -> {
            // Sent on every input change, not once per search.
            jetEventTracker.sendEvent(HelpEvents.createSearchSuccessEvent())
        }
        FaqTopicListUiAction.SearchClear -> {
            jetEventTracker.sendEvent(HelpEvents.createSearchClearEvent())
        }

        FaqTopicListUiAction.SearchStarted -> {
            jetEventTracker.sendEvent(HelpEvents.createSearchStartEvent())
        }
    }

    /**
     * Read from the current intent on every access; null when there are no extras or the key is
     * absent.
     */
    private val articleExtra: String?
        get() = intent.extras?.getString("com.renvalio.dispatcher.help.EXTRA_ARTICLE")

    private val categoryExtra: String?
        get() = intent.extras?.getString("com.renvalio.dispatcher.help.EXTRA_CATEGORY")
}
