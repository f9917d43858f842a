/*
 * Hosts the help-centre FAQ screen: it composes FaqScreen inside the app theme, hands the view
 * model the current screen content type, and starts loading the category and optional article
 * named by the intent extras. UI actions from the topic list and from the article detail come back
 * to two handlers. These handlers either drive the view model (open, close, reload) or send
 * analytics events through the injected tracker.
 */
package com.renvalio.helpcentre.ui.faq

import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.material3.windowsizeclass.calculateWindowSizeClass
import app.analytics4.AnalyticsTracker
import app.foldable.ScreenSize as ScreenContentType
import app.foldable.getScreenContentType
import foldable.isSmallScreen
import app.help.events.createArticleSatScoreEvent
import app.help.events.createSearchClearEvent
import app.help.events.createSearchStartEvent
import app.help.events.createSearchSuccessEvent
import app.processdeath.ProcessDeathRerouter
import app.theme.JetBridgeTheme
import com.renvalio.helpcentre.ui.faq.compose.FaqArticleContentUiAction
import com.renvalio.helpcentre.ui.faq.compose.FaqScreen
import com.renvalio.helpcentre.ui.faq.compose.FaqScreenEvent as FaqTopicListUiAction
import com.google.accompanist.adaptive.calculateDisplayFeatures
import javax.inject.Inject

internal class FaqActivity : HiltFaqActivity() {

    @Inject lateinit var jetEventTracker: AnalyticsTracker

    private val viewModel: FaqViewModel by viewModels<FaqViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        // When the rerouter returns true, onCreate stops here. Only the lambda's
        // super.onCreate(null) has run, so no saved state is restored and nothing is composed or
        // loaded.
        if (ProcessDeathRerouter.rerouteIfNotReady(context = this) { super.onCreate(null) }) return
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        setContent {
            JetBridgeTheme(
                userInfo = true,
                windowSizeClass = calculateWindowSizeClass(this),
            ) {
                val displayFeatures = calculateDisplayFeatures(this@FaqActivity)
                val contentType = getScreenContentType(this@FaqActivity)

                // This runs inside composition, so the view model gets the freshly computed
                // content type on every recomposition.
                viewModel.contentType = contentType

                // Search starts expanded only when neither a category nor an article is given. For
                // example, both extras missing or blank gives true, while a category alone keeps
                // search collapsed.
                val categoryAndArticleEmpty =
                    categoryExtra.isNullOrBlank() && articleExtra.isNullOrBlank()
                FaqScreen(
                    contentType = contentType,
                    displayFeatures = displayFeatures,
                    faqViewModel = viewModel,
                    searchExpanded = categoryAndArticleEmpty,
                    onListUiAction = ::onListUiAction,
                    onDetailUiAction = ::onArticleUiAction,
                )
            }
        }
        // This call sits outside setContent, so the load starts once per onCreate and not on each
        // recomposition.
        loadCategoryFromIntent()
    }

    private fun loadCategoryFromIntent() {
        // A missing category is passed as an empty string, while the article extra is passed as it
        // is and may be null.
        viewModel.loadCategory(categoryExtra.orEmpty(), articleExtra)
    }

    /**
     * Like and Dislike build the same satisfaction event for the article and differ only in the
     * like flag.
     */
    private fun onArticleUiAction(uiAction: FaqArticleContentUiAction) = when (uiAction) {
        is FaqArticleContentUiAction.Dislike -> {
            jetEventTracker.sendEvent(
                createArticleSatScoreEvent(
                    article = uiAction.article,
                    like = false,
                ),
            )
        }
        is FaqArticleContentUiAction.Like -> {
            jetEventTracker.sendEvent(
                createArticleSatScoreEvent(
                    article = uiAction.article,
                    like = true,
                ),
            )
        }
        is FaqArticleContentUiAction.LinkClicked -> {}
        FaqArticleContentUiAction.BackPressedAction -> onBackPressed()
    }

    private fun onListUiAction(uiAction: FaqTopicListUiAction, contentType: ScreenContentType) = when (uiAction) {
        is FaqTopicListUiAction.FaqArticleClicked -> {
            viewModel.loadArticle(uiAction.article.slugTitle)
            // The article is requested by its slug. Then the view model is told whether the
            // content type passed in by the list counts as a small screen.
            viewModel.setArticleContentType(contentType.isSmallScreen)
        }
        FaqTopicListUiAction.UpNavigationFromSoloDetail -> viewModel.closeArticle()
        FaqTopicListUiAction.UpNavigationClicked -> onBackPressed()
        // Retry repeats the initial load with the same intent extras.
        FaqTopicListUiAction.RetryButtonClicked -> loadCategoryFromIntent()
        is FaqTopicListUiAction.SearchInputChanged -> {
            jetEventTracker.sendEvent(createSearchSuccessEvent())
        }
        FaqTopicListUiAction.SearchClear -> {
            jetEventTracker.sendEvent(createSearchClearEvent())
        }

        FaqTopicListUiAction.SearchStarted -> {
            jetEventTracker.sendEvent(createSearchStartEvent())
        }
    }

    /**
     * This is read from the current intent on every access and is null when the intent has no
     * extras bundle.
     */
    private val articleExtra: String?
        get() = intent.extras?.getString("com.renvalio.dispatcher.help.EXTRA_ARTICLE")

    private val categoryExtra: String?
        get() = intent.extras?.getString("com.renvalio.dispatcher.help.EXTRA_CATEGORY")
}
