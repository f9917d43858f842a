/*
 * Renders a help-centre FAQ article screen that shows an error with retry, a loading placeholder
 * or the loaded article, depending on the view model's state. The article view puts the title, the
 * body in an embedded WebView and a list of actions into one scrolling column. A shared isLoading
 * flag links them. createWebView and updateWebView set it before loading a body, and the web view
 * client clears it when the page finishes. While it is set, the title, body and actions show as
 * skeletons or shimmer. Zendesk messaging errors appear as snackbars at the bottom.
 */
package com.renvalio.helpcentre.ui.article.compose

import android.content.Context
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.webkit.WebViewAssetLoader
import androidx.webkit.WebViewAssetLoader.AssetsPathHandler
import androidx.webkit.WebViewAssetLoader.ResourcesPathHandler
import app.helpcentre.resources.StringIds
import app.helpcontext.model.Action2
import app.theme3.AppTheme
import valnoren.ActionButtonsShimmer
import valnoren.ValnorenAction
import valnoren.HelpErrorWithRetry
import valnoren.LocalShimmerEnabled
import valnoren.ZendeskMessagingErrorSnackbar
import com.privomex.pie2.components.BadgeShape
import com.privomex.pie2.components.skeleton
import com.renvalio.help.livechat.zendesk.ZendeskViewModel
import com.renvalio.helpcentre.ui.article.ArticleActionsState
import com.renvalio.helpcentre.ui.article.ArticleState
import com.renvalio.helpcentre.ui.article.ArticleViewerViewModel
import com.renvalio.helpcentre.ui.article.applyForceDark
import com.renvalio.helpcentre.ui.article.loadArticleBody
import app.help.model.ZendeskMessagingLoadingState

/**
 * Shows one article and its actions, and passes link and action clicks to callbacks that do
 * nothing by default. The Loading and Success branches of FaqArticleViewerScreenLayout call it
 * from separate places. Switching between those branches therefore starts a fresh isLoading and a
 * new WebView instead of reusing them.
 */
@Composable
fun FaqArticleViewer(
    articleViewerState: ArticleContentState,
    articleActionsState: ArticleActionsState?,
    zendeskMessagingLoadingState: ZendeskMessagingLoadingState,
    onLinkClicked: (url: String) -> Unit = {},
    onActionClicked: (action: Action2) -> Unit = {},
) {
    // Starts true only for Empty content. For an article, the WebView setup sets it true before
    // loading, and onPageFinished sets it false. remember has no key, so later changes to
    // articleViewerState do not re-run this initialiser.
    val isLoading = remember { mutableStateOf(articleViewerState is ArticleContentState.Empty) }
    // Publishes the flag so that every skeleton below, read through LocalShimmerEnabled.current,
    // turns on and off together.
    CompositionLocalProvider(LocalShimmerEnabled provides isLoading.value) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(color = AppTheme.colors.backgroundDefault)
                .clipToBounds()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 16.dp),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top
        ) {
            Text(
                modifier = Modifier
                    .testTag("TAG_HELP_FAQ_ARTICLE_TITLE")
                    .padding(vertical = 16.dp)
                    .fillMaxWidth()
                    .skeleton(variant = BadgeShape.Box(AppTheme.shapes.corners), visible = LocalShimmerEnabled.current),
                text = articleViewerState.title,
                style = AppTheme.typography.heading,
                color = AppTheme.colors.contentDefault
            )
            Surface {
                // factory builds the WebView once and loads the body. update runs after it and
                // again on recomposition, and reloads the body each time.
                AndroidView(
                    modifier = Modifier
                        .defaultMinSize(minHeight = 100.dp)
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .skeleton(variant = BadgeShape.Box(AppTheme.shapes.corners), visible = LocalShimmerEnabled.current),
                    factory = { context ->
                        createWebView(
                            articleViewerState = articleViewerState,
                            onLinkClicked = onLinkClicked,
                            isLoading = isLoading,
                            context = context
                        )
                    },
                    update = { webView ->
                        updateWebView(
                            articleViewerState = articleViewerState,
                            isLoading = isLoading,
                            webView = webView
                        )
                    }
                )
            }
            // While the body is loading, shimmer replaces the actions whatever articleActionsState
            // holds.
            if (isLoading.value) {
                ActionButtonsShimmer()
            } else {
                when (articleActionsState) {
                    // null means the actions LiveData has not emitted yet, so nothing is drawn.
                    null -> {}
                    // Uses the same shimmer as the article-loading case.
                    ArticleActionsState.Loading -> {
                        ActionButtonsShimmer()
                    }

                    is ArticleActionsState.Error -> {
                        // Nothing is shown when the actions fail to load.
                    }

                    is ArticleActionsState.Success -> {
                        FaqArticleActions(
                            actions = articleActionsState.actions,
                            onActionClicked = onActionClicked,
                            zendeskMessagingLoadingState = zendeskMessagingLoadingState,
                        )
                    }
                }
            }
        }
    }
}

@Composable
fun FaqArticleActions(
    actions: List<Action2>,
    onActionClicked: (action: Action2) -> Unit,
    zendeskMessagingLoadingState: ZendeskMessagingLoadingState,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // Adds one full-width ValnorenAction per entry, in list order, all sharing one messaging
        // load state. An empty list leaves only the column's vertical padding.
        actions.forEach { action ->
            ValnorenAction(
                action = action,
                modifier = Modifier.fillMaxWidth(),
                loadState = zendeskMessagingLoadingState,
                onActionClick = onActionClicked,
            )
        }
    }
}

/**
 * Maps the article and Zendesk view models onto FaqArticleViewer, an error with retry, or nothing,
 * and layers a snackbar host on top.
 */
@Composable
fun FaqArticleViewerScreenLayout(
    viewModel: ArticleViewerViewModel,
    zendeskViewModel: ZendeskViewModel,
    onLinkClicked: (url: String) -> Unit,
    onActionClicked: (action: Action2) -> Unit,
    onRetryButtonClicked: () -> Unit,
    onToastDismissed: () -> Unit,
) {
    val coroutineScope = rememberCoroutineScope()
    // Remembered so the same host survives recomposition. SnackbarHost displays what
    // ZendeskMessagingErrorSnackbar posts to it.
    val snackbarHostState = remember { SnackbarHostState() }
    // Without an initial value this is null until the LiveData emits, which is why the null branch
    // below exists.
    val uiState by viewModel.uiState.observeAsState()
    val articleActionsState by viewModel.actionsData.observeAsState()
    // collectAsState without an initial value reads the StateFlow's current value, so it never
    // starts empty.
    val zendeskMessagingLoadingState by zendeskViewModel.zendeskMessagingLoadingState.collectAsState()

    Box(
        modifier = Modifier,
        contentAlignment = Alignment.TopStart,
    ) {
        // Binding state lets the Success branch smart-cast and read state.article.
        when (val state = uiState) {
            null -> {}

            // On error only the retry message is shown, and the actions state is not used.
            ArticleState.Error -> {
                HelpErrorWithRetry(
                    errorMessage = stringResource(StringIds.label_default_error_faq),
                    onRetryButtonClicked = onRetryButtonClicked
                )
            }

            // No callbacks are passed here, so clicks while loading fall to the no-op defaults.
            ArticleState.Loading -> {
                FaqArticleViewer(
                    articleViewerState = ArticleContentState.Empty,
                    articleActionsState = articleActionsState,
                    zendeskMessagingLoadingState = zendeskMessagingLoadingState,
                )
            }

            is ArticleState.Success -> {
                FaqArticleViewer(
                    articleViewerState = ArticleContentState.ShowArticle(
                        title = state.article.title,
                        body = state.article.body
                    ),
                    articleActionsState = articleActionsState,
                    zendeskMessagingLoadingState = zendeskMessagingLoadingState,
                    onLinkClicked = onLinkClicked,
                    onActionClicked = onActionClicked,
                )
            }
        }

        // Declared after the content so it draws on top, pinned to the bottom centre.
        SnackbarHost(
            hostState = snackbarHostState,
            modifier = Modifier.align(Alignment.BottomCenter),
        )

        // Uses the same host and scope to show errors from errorEvent as snackbars.
        ZendeskMessagingErrorSnackbar(
            errorEvent = zendeskViewModel.errorEvent,
            snackBarHostState = snackbarHostState,
            coroutineScope = coroutineScope,
            onToastDismissed = onToastDismissed,
        )
    }
}

/**
 * Builds the WebView for the AndroidView factory. It sizes the view to its content, serves asset
 * and resource paths through the loader, and reports page completion through isLoading.
 */
private fun createWebView(
    articleViewerState: ArticleContentState,
    onLinkClicked: (String) -> Unit,
    isLoading: MutableState<Boolean>,
    context: Context
): WebView {
    return WebView(context).apply {
        applyForceDark()
        isScrollContainer = false
        // A WRAP_CONTENT height lets the view grow to the full page height.
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        // Serves "/assets/" paths from the app's assets
        // and "/res/" paths from the app's resources.
        val assetLoader = WebViewAssetLoader.Builder()
            .addPathHandler("/assets/", AssetsPathHandler(context))
            .addPathHandler("/res/", ResourcesPathHandler(context))
            .build()

        // The client shares isLoading, so its onPageFinished clears the flag that is set just
        // below.
        this.webViewClient = FaqArticleWebViewClient(assetLoader, onLinkClicked, isLoading)

        // Set before the load so the skeleton shows until the page finishes.
        isLoading.value = true
        if (articleViewerState !is ArticleContentState.Empty) loadArticleBody(articleViewerState.body)
    }
}

/**
 * Re-render the [WebView] when the body of the article changes
 */
private fun updateWebView(
    articleViewerState: ArticleContentState,
    isLoading: MutableState<Boolean>,
    webView: WebView
) {
    // Each call reloads the body, even if it is unchanged, and shows the skeleton again until the
    // page finishes. Empty content is not loaded, so the skeleton stays up.
    isLoading.value = true
    if (articleViewerState !is ArticleContentState.Empty) webView.loadArticleBody(articleViewerState.body)
}
