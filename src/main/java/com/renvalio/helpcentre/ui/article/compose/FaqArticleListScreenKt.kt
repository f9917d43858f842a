/*
 * Draws a help-centre FAQ screen in Compose. A scaffold's app bar switches between a plain title
 * and a search field, and its body is chosen from the view model's UI state: loading, error or
 * content. Content is a lazy list of sticky section headers, each followed by its article rows,
 * filtered by the search term against the title and the stripped body. Loading reuses the same
 * list with fixed sample sections and shimmer turned on, so the placeholders keep the real layout.
 * The search term and the searching flag live in saveable local state and are also reported to the
 * caller through onAction.
 */
package com.renvalio.helpcentre.ui.article.compose

import android.content.res.Configuration
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Divider
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import appbar.AppBarButton
import appbar.AppBarTitle
import appbar.FlexibleAppBar
import appbar.upButton
import com.privomex.pie2.components.BadgeShape
import com.privomex.pie2.components.skeleton
import com.renvalio.helpcentre.ui.article.FaqArticleListViewModel
import com.renvalio.utilities.compose.isSoftKeyboardOpenState
import valnoren.HelpErrorWithRetry
import valnoren.LocalShimmerEnabled
import drawables.PieIconIds
import app.theme.JetBridgeTheme
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.ImmutableMap
import kotlinx.collections.immutable.PersistentMap
import kotlinx.collections.immutable.persistentMapOf
import kotlinx.collections.immutable.toImmutableList
import model.Article
import model.HelpSection
import app.helpcentre.resources.StringIds
import app.theme3.JetThemeValues

/**
 * Preview in light and night modes, rendered with the sample sections and an empty filter so all
 * six sample rows show.
 */
@Preview
@Preview(uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
private fun FaqArticleListPreview() {
    JetBridgeTheme(userInfo = true) {
        FaqArticleList(
            filteredTerm = "",
            sectionArticles = sampleSections(),
            lazyListState = rememberLazyListState(),
        )
    }
}

/**
 * Builds two sections of three placeholder articles each. The persistent map keeps insertion
 * order, so Section 1 is drawn before Section 2. FaqArticleListLoading also draws these rows under
 * shimmer.
 */
internal fun sampleSections(): PersistentMap<HelpSection, ImmutableList<Article>> {
    return persistentMapOf(
        sampleSection("Section 1") to listOf(
            sampleArticle("Article 1"),
            sampleArticle("Article 2"),
            sampleArticle("Article 3"),
        ).toImmutableList(),
        sampleSection("Section 2") to listOf(
            sampleArticle("Article 4"),
            sampleArticle("Article 5"),
            sampleArticle("Article 6"),
        ).toImmutableList()
    )
}

@Composable
fun FaqArticleList(
    filteredTerm: String,
    sectionArticles: ImmutableMap<HelpSection, ImmutableList<Article>>,
    lazyListState: LazyListState,
    modifier: Modifier = Modifier,
    onArticleClicked: (Article) -> Unit = { _ -> }
) {
    LazyColumn(
        modifier = modifier
            .background(color = JetThemeValues.colors.backgroundDefault)
            .testTag("TAG_FAQ_ARTICLE_LIST"),
        state = lazyListState
    ) {
        // Only the first section that has at least one match gets a divider above its header. For
        // example, if nothing in Section 1 matches, Section 2's header gets the top divider.
        var firstSection = true
        sectionArticles.forEach { sectionWithArticle ->
            val headerName = sectionWithArticle.key.name
            val articles = sectionWithArticle.value
            // This is a case-insensitive substring match on the title or the stripped body. An
            // empty term matches every article, because contains("") is true. The term "art"
            // matches "Article 1".
            val filteredArticles = articles.filter { article ->
                article.title.contains(filteredTerm, ignoreCase = true) ||
                    article.bodyStripped.contains(filteredTerm, ignoreCase = true)
            }
            // A section with no matches is skipped entirely, header included, so no empty headers
            // appear.
            if (filteredArticles.isNotEmpty()) {
                // The header is composed lazily, so it gets its own copy of the flag.
                val isFirstSection = firstSection
                // The header stays pinned at the top while its section's articles scroll beneath
                // it.
                stickyHeader {
                    FaqArticleListSectionRow(
                        sectionName = headerName,
                        showDivider = isFirstSection
                    )
                }
                // The flag is cleared only after the header lambda has captured isFirstSection, so
                // later sections read false.
                firstSection = false

                // No item keys are given, so rows are identified by their position in the list and
                // the index argument is ignored.
                itemsIndexed(filteredArticles) { _, article ->
                    val isShimmering = LocalShimmerEnabled.current
                    FaqArticleListArticleRow(
                        articleTitle = article.title,
                        modifier = Modifier
                            .clickable(
                                enabled = !isShimmering,
                                onClick = { onArticleClicked(article) }
                            ),
                    )
                    // A divider follows every article, including the last one in a section.
                    FaqArticleListDivider()
                }
            }
        }
    }
}

@Composable
fun FaqArticleListArticleRow(
    articleTitle: String,
    modifier: Modifier = Modifier
) {
    val isShimmering = LocalShimmerEnabled.current
    // Padding comes before background in the chain, so the container colour fills only the area
    // inside the 16dp inset. The skeleton receives the shimmer flag, so this row also serves as
    // its own placeholder.
    Text(
        text = articleTitle,
        modifier = modifier
            .testTag("TAG_FAQ_ARTICLE_ITEM")
            .padding(16.dp)
            .background(color = JetThemeValues.colors.containerDefault)
            .fillMaxWidth()
            .skeleton(
                BadgeShape.Box(JetThemeValues.shapes.small),
                isShimmering
            ),
        color = JetThemeValues.colors.contentDefault,
        style = JetThemeValues.typography.bodyText,
    )
}

@Composable
private fun FaqArticleListDivider() {
    Divider(
        modifier = Modifier,
        thickness = 1.dp,
        color = JetThemeValues.colors.divider
    )
}

@Composable
fun FaqArticleListLoading(
    modifier: Modifier = Modifier,
) {
    // Forces shimmer on for the whole subtree, so every header and row is drawn as a skeleton and
    // clicks are disabled.
    CompositionLocalProvider(
        LocalShimmerEnabled provides true,
    ) {
        // The caller's modifier goes straight to the list. The list state is new and remembered
        // only while this loading view stays composed.
        FaqArticleList(
            filteredTerm = "",
            sectionArticles = sampleSections(),
            lazyListState = rememberLazyListState(),
            modifier = modifier,
        )
    }
}

@Composable
fun FaqArticleListSectionRow(sectionName: String, showDivider: Boolean = false) {
    // Set only for the first visible section, as decided in FaqArticleList.
    if (showDivider) {
        FaqArticleListDivider()
    }
    Column(
        verticalArrangement = Arrangement.Top,
    ) {
        Row(
            modifier = Modifier
                .background(color = JetThemeValues.colors.backgroundDefault)
                .padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            val isShimmering = LocalShimmerEnabled.current
            // heightIn sets a 48dp minimum, and wrapContentHeight then centres the text vertically
            // inside that minimum.
            Text(
                text = sectionName,
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = 48.dp)
                    .wrapContentHeight()
                    .skeleton(
                        BadgeShape.Box(JetThemeValues.shapes.small),
                        isShimmering
                    ),
                color = JetThemeValues.colors.contentDefault,
                style = JetThemeValues.typography.heading,
            )
        }
        // A divider always closes the header, whether or not one was drawn above it.
        FaqArticleListDivider()
    }
}

/**
 * A placeholder section in which only the name differs between calls.
 */
private fun sampleSection(sectionName: String): HelpSection {
    return HelpSection(id = "", name = sectionName, sortOrder = 0)
}

/**
 * A placeholder article with blank text fields and empty related lists; only the title is shown by
 * the list.
 */
private fun sampleArticle(articleTitle: String): Article {
    return Article(
        id = "",
        title = articleTitle,
        body = "",
        bodyStripped = "",
        slug = "",
        sortOrder = 0,
        externalRelatedArticles = emptyList(),
        sameTopicArticles = emptyList(),
        relatedResources = emptyList()
    )
}

@Composable
fun FaqArticleListScreenLayout(
    viewModel: FaqArticleListViewModel,
    showSearch: Boolean,
    onAction: (ArticleEvent) -> Unit
) {
    // Saved across configuration changes. It drives the local list filter, while the view model
    // receives the same term via SearchInputChanged.
    var filteredTerm by rememberSaveable { mutableStateOf("") }
    // showSearch sets the value only on first composition. Later changes to the parameter don't
    // reset it, because the saveable has no keys.
    var isSearching by rememberSaveable { mutableStateOf(showSearch) }
    val keyboardController = LocalSoftwareKeyboardController.current
    // Read by the up button to decide between hiding the keyboard and closing.
    val keyboardOpenState = isSoftKeyboardOpenState()
    val uiStateLayout = viewModel.composeUiState.collectAsStateWithLifecycle().value
    // The search field and the search button depend on content being loaded. During loading or
    // error the plain title shows and the button is hidden.
    val isContent = uiStateLayout is ArticleUiState.Content
    val background = JetThemeValues.colors.backgroundDefault
    Scaffold(
        topBar = {
            FlexibleAppBar(
                title = when {
                    isContent && isSearching -> {
                        AppBarTitle.Flexible {
                            AnimatedVisibility(visible = true) {
                                // Each edit is reported to the caller first and then stored
                                // locally. Clearing sends SearchClear and resets the local term.
                                TopAppBarSearchView(
                                    text = filteredTerm,
                                    placeholder = stringResource(StringIds.hint_search_topic),
                                    onTextChanged = { term ->
                                        onAction(ArticleEvent.SearchInputChanged(term))
                                        filteredTerm = term
                                    },
                                    onClearClicked = {
                                        onAction(ArticleEvent.SearchClear)
                                        filteredTerm = ""
                                    },
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .heightIn(max = 48.dp),
                                )
                            }
                        }
                    }
                    else -> AppBarTitle.SimpleTitle(
                        text = stringResource(StringIds.title_activity_help_centre),
                    )
                },
                navigationIcon = upButton(
                    onClick = {
                        if (isSearching) {
                            // With search open and an empty term, the up button only leaves search
                            // mode and stays on the screen.
                            if (filteredTerm.isEmpty()) {
                                isSearching = false
                            } else if (!keyboardOpenState.value) {
                                onAction(ArticleEvent.Close)
                            } else {
                                keyboardController?.hide()
                            }
                            // Sent after any of the three search branches, but the local
                            // filteredTerm isn't changed here.
                            onAction(ArticleEvent.SearchClear)
                        } else {
                            // Outside search mode the up button always closes.
                            onAction(ArticleEvent.Close)
                        }
                    },
                    contentDescription = stringResource(StringIds.label_content_description_exit),
                ),
                actions = {
                    AnimatedVisibility(visible = isContent && !isSearching) {
                        // The button is shown only while not searching, so tapping it sends
                        // SearchStarted and turns searching on.
                        AppBarButton(
                            iconId = PieIconIds.ic_pie_functionality_search,
                            contentDescription = stringResource(
                                StringIds.hint_search_topic
                            ),
                            onClick = {
                                if (!isSearching) {
                                    onAction(ArticleEvent.SearchStarted)
                                }
                                isSearching = !isSearching
                            }
                        )
                    }
                }
            )
        },
        containerColor = background,
    ) { innerPadding ->
        val buildUiLayout = uiStateLayout
        // Scaffold padding is applied first, then the IME and navigation-bar insets, so the list's
        // bottom stays clear of the keyboard.
        val uiResult = Modifier
            .fillMaxSize()
            .padding(innerPadding)
            .imePadding()
            .navigationBarsPadding()
        // Each UI state picks its body, and all three bodies share the same sized and padded
        // modifier.
        when (buildUiLayout) {
            is ArticleUiState.Loading -> FaqArticleListLoading(modifier = uiResult)
            ArticleUiState.Error -> FaqArticleListError(
                modifier = uiResult,
                onRetryButtonClicked = { onAction(ArticleEvent.Retry) },
            )
            is ArticleUiState.Content ->
                CompositionLocalProvider(LocalShimmerEnabled provides false) {
                    FaqArticleList(
                        filteredTerm = filteredTerm,
                        sectionArticles = buildUiLayout.data,
                        lazyListState = rememberLazyListState(),
                        onArticleClicked = { article ->
                            onAction(ArticleEvent.ArticleClicked(article))
                        },
                        modifier = uiResult,
                    )
                }
        }
    }
}

@Composable
fun FaqArticleListError(
    modifier: Modifier = Modifier,
    onRetryButtonClicked: () -> Unit,
) {
    // Shows the load-error message with a retry button, and a retry tap goes to the caller's
    // callback.
    HelpErrorWithRetry(
        errorMessage = stringResource(StringIds.error_loading_articles),
        onRetryButtonClicked = { onRetryButtonClicked() },
        modifier = modifier,
    )
}
