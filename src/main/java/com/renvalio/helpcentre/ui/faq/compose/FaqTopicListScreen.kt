/*
 * Renders the help-centre FAQ as a scrolling list of topics, each with a sticky header followed by
 * its article rows, narrowed by a case-insensitive search term. FaqTopicListScreen picks what to
 * draw from the TopicUiState: the real list on Success, an error with a retry action on Error, or
 * a skeleton list on Loading. The LocalShimmerEnabled composition local carries the loading flag
 * down to every row. While it is true, rows draw as skeletons, section headers show a loading
 * label and article clicks are disabled. Article clicks and retries go back to the caller as
 * FaqScreenEvent values, together with the current ScreenSize.
 */
package com.renvalio.helpcentre.ui.faq.compose

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.privomex.pie2.components.BadgeShape
import com.privomex.pie2.components.skeleton
import com.renvalio.helpcentre.ui.faq.TopicUiState
import app.helpcentre.display.DisplayFaqArticle
import app.helpcentre.display.DisplayFaqTopic
import app.foldable.ScreenSize
import valnoren.HelpErrorWithRetry
import valnoren.LocalShimmerEnabled
import app.helpcentre.resources.StringIds
import app.theme3.AppTheme

// Placeholder topic with empty articles, rendered as skeletons while loading
internal val previewTopics: List<DisplayFaqTopic>
    get() {
        // The getter has no backing field, so every read builds a new list holding one topic with
        // ten blank articles, enough rows to fill the loading skeleton.
        val fakeFaqArticles = mutableListOf<DisplayFaqArticle>()

        (0..9).forEach {
            fakeFaqArticles.add(
                DisplayFaqArticle(
                    "",
                    "",
                    "",
                    null,
                    "",
                    emptyList(),
                    "",
                    emptyList(),
                    emptyList(),
                    ""
                )
            )
        }
        return mutableListOf(DisplayFaqTopic("", null, "", emptyList(), "", fakeFaqArticles))
    }

/**
 * Matching ignores case, and any angle-bracket tag is stripped from the description first, so a
 * search for "p" does not match on the tag in "<p>Hello</p>" but does on "Hello". An empty term
 * matches every article, because contains("") is true.
 */
private fun DisplayFaqArticle.matchesFilteredText(filteredTerm: String): Boolean =
    title.contains(filteredTerm, true) || description.replace(Regex("<[^>]*>"), "").contains(filteredTerm, true)

/**
 * A topic is kept if its own title or description matches or if any one of its articles does.
 * FaqTopicList still filters the articles on their own, so a topic kept only by its title shows a
 * header with no rows under it.
 */
private fun DisplayFaqTopic.matchesFilteredText(filteredTerm: String): Boolean =
    title.contains(filteredTerm, true) ||
        description.contains(filteredTerm, true) ||
        articles.any { it.matchesFilteredText(filteredTerm) }

@Composable
fun FaqArticleListArticleRow(
    articleTitle: String,
    modifier: Modifier = Modifier
) {
    val textStyle = AppTheme.typography.bodyLarge
    val contentColor = AppTheme.colors.textPrimary
    // Padding is applied before the background, so the surface colour fills only the inner area,
    // and the skeleton added below covers that same area.
    val modifiers = modifier
        .testTag("TAG_FAQ_ARTICLE_ITEM")
        .padding(16.dp)
        .background(
            color = AppTheme.colors.surface
        )
        .fillMaxWidth()
    // When shimmer is on, the title is drawn as a small box skeleton. On the loading screen the
    // placeholder titles are empty, so the box alone marks the row.
    val isLoading = LocalShimmerEnabled.current
    Text(
        text = articleTitle,
        modifier = modifiers.skeleton(BadgeShape.Box(AppTheme.shapes.small), isLoading),
        style = textStyle,
        color = contentColor
    )
}

@Composable
private fun FaqArticleListDivider() {
    Divider(
        color = AppTheme.colors.divider,
        modifier = Modifier,
        thickness = 1.dp
    )
}

/**
 * Draws one topic header: an optional divider above, then the title row, then a divider that is
 * always drawn below it.
 */
@Composable
fun FaqArticleListSectionRow(sectionName: String, showHeaderDivider: Boolean = false) {
    if (showHeaderDivider) {
        FaqArticleListDivider()
    }
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .background(AppTheme.colors.sectionBackground)
                .padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Placeholder topics have empty titles, so while loading the header shows the
            // accessibility loading label instead, which gives the skeleton something to cover.
            val text = if (LocalShimmerEnabled.current) {
                stringResource(StringIds.label_accessibility_loading)
            } else {
                sectionName
            }
            val style = AppTheme.typography.titleSmall
            val textColor = AppTheme.colors.textPrimary
            val isLoading = LocalShimmerEnabled.current
            Text(
                text = text,
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = 48.dp)
                    .wrapContentHeight()
                    .skeleton(BadgeShape.Box(AppTheme.shapes.small), isLoading),
                style = style,
                color = textColor
            )
        }
        FaqArticleListDivider()
    }
}

/**
 * The opt-in is needed for stickyHeader, which keeps each topic title pinned while its articles
 * scroll beneath it.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun FaqTopicList(
    filteredTerm: String,
    topicList: List<DisplayFaqTopic>,
    modifier: Modifier = Modifier,
    lazyListState: LazyListState = rememberLazyListState(),
    onArticleClicked: (DisplayFaqArticle) -> Unit = {}
) {
    val keyboardController = LocalSoftwareKeyboardController.current
    LazyColumn(
        modifier = modifier
            .fillMaxSize()
            .background(
                color = AppTheme.colors.screenBackground
            ),
        state = lazyListState
    ) {
        // Filtering runs inside the LazyColumn content lambda, so a new term or list rebuilds the
        // items. Topics with no match add neither a header nor rows.
        topicList
            .filter { it.matchesFilteredText(filteredTerm) }
            .forEach { topic ->
                stickyHeader {
                    FaqArticleListSectionRow(sectionName = topic.title)
                }
                // Articles are filtered against the same term again, so only matching ones appear
                // under a kept topic. When the term is empty, all of them show.
                val filteredArticles = topic.articles.filter { it.matchesFilteredText(filteredTerm) }
                itemsIndexed(filteredArticles) { _, article ->
                    FaqArticleListArticleRow(
                        articleTitle = article.title,
                        modifier = Modifier.clickable(enabled = !LocalShimmerEnabled.current) {
                            // The soft keyboard is hidden before the article goes to the caller.
                            // The click itself is disabled while shimmer is on, so skeleton rows
                            // never report a click.
                            keyboardController?.hide()
                            onArticleClicked(article)
                        }
                    )
                    // Every article row is followed by its own divider, including the last row
                    // before the next sticky header.
                    FaqArticleListDivider()
                }
            }
    }
}

/**
 * Forces shimmer off for the real content, overriding whatever value an outer provider set.
 */
@Composable
fun FaqTopicListContentScreen(
    filteredTerm: String,
    topicList: List<DisplayFaqTopic>,
    lazyListState: LazyListState,
    onArticleClicked: (DisplayFaqArticle) -> Unit
) {
    CompositionLocalProvider(LocalShimmerEnabled provides false) {
        FaqTopicList(
            filteredTerm = filteredTerm,
            topicList = topicList,
            lazyListState = lazyListState,
            onArticleClicked = onArticleClicked
        )
    }
}

/**
 * The filter term is passed as a MutableState and read here, so a change to it recomposes this
 * screen and filters the list again.
 */
@Suppress("LongParameterList")
@Composable
internal fun FaqTopicListScreen(
    paddingValues: PaddingValues,
    uiState: TopicUiState?,
    filteredTerm: MutableState<String>,
    contentType: ScreenSize,
    onUiAction: (FaqScreenEvent, ScreenSize) -> Unit
) {
    Box(
        modifier = Modifier.padding(paddingValues).imePadding().navigationBarsPadding(),
        contentAlignment = Alignment.TopStart
    ) {
        // Shimmer is true only in the Loading state. Success and Error see false, and so does the
        // null case.
        CompositionLocalProvider(LocalShimmerEnabled provides (uiState is TopicUiState.Loading)) {
            when (uiState) {
                is TopicUiState.Success -> {
                    // The list state is remembered inside the Success branch, so switching to
                    // Error or Loading and back creates a new state, and the list starts again at
                    // the top.
                    FaqTopicListContentScreen(
                        filteredTerm = filteredTerm.value,
                        topicList = uiState.topicList,
                        lazyListState = rememberLazyListState(),
                        onArticleClicked = {
                            onUiAction(FaqScreenEvent.FaqArticleClicked(it), contentType)
                        }
                    )
                }

                is TopicUiState.Error -> {
                    // The error text comes from the cause's string resource. Retry sends
                    // RetryButtonClicked with the same contentType that article clicks use.
                    val description = stringResource(uiState.cause.description)
                    HelpErrorWithRetry(errorMessage = description) {
                        onUiAction(
                            FaqScreenEvent.RetryButtonClicked,
                            contentType
                        )
                    }
                }

                TopicUiState.Loading -> FaqTopicListScreenLoading()
                // With no state yet, nothing is drawn inside the padded box.
                null -> Unit
            }
        }
    }
}

@Composable
fun FaqTopicListScreenLoading() {
    // Sets shimmer on itself, so this skeleton list also renders as loading when it is used
    // outside FaqTopicListScreen.
    CompositionLocalProvider(LocalShimmerEnabled provides true) {
        // The empty term lets every placeholder pass the filters, and the default no-op click
        // handler means nothing is reported.
        FaqTopicList(
            filteredTerm = "",
            topicList = previewTopics
        )
    }
}
