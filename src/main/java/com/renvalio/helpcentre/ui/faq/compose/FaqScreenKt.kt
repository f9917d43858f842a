/*
 * Builds the help centre FAQ screen: a scaffold whose top bar shows either a plain title or a
 * topic search field, and whose body shows the topic list and the article detail in one or two
 * panes depending on the screen size. Screen state flows in from the view model. The filter text
 * lives in one saveable state object that the top bar writes and the topic list reads. User
 * actions are not handled here. They leave through the two callbacks, and list events carry the
 * current ScreenSize. The private helpers below update the local search state and send the
 * matching FaqScreenEvent.
 */
package com.renvalio.helpcentre.ui.faq.compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.window.layout.DisplayFeature
import appbar.AppBarButton
import appbar.AppBarTitle
import appbar.FlexibleAppBar
import appbar.upButton
import app.foldable.ScreenSize
import app.helpcentre.resources.StringIds
import com.renvalio.helpcentre.ui.article.compose.TopAppBarSearchView
import com.renvalio.helpcentre.ui.faq.FaqViewModel
import com.renvalio.helpcentre.ui.faq.FaqScreenUiState
import com.renvalio.helpcentre.ui.faq.TopicUiState
import com.renvalio.utilities.compose.isSoftKeyboardOpenState
import drawables.PieIconIds
import com.google.accompanist.adaptive.HorizontalTwoPaneStrategy
import com.google.accompanist.adaptive.TwoPane
import foldable.isSmallScreen
import app.theme3.JetThemeValues

/**
 * Every read of screenUiState.value inside the lambdas below subscribes them to the flow, so a new
 * state recomposes the top bar and the panes.
 */
@Composable
internal fun FaqScreen(
    contentType: ScreenSize,
    displayFeatures: List<DisplayFeature>,
    faqViewModel: FaqViewModel,
    searchExpanded: Boolean,
    onListUiAction: (FaqScreenEvent, ScreenSize) -> Unit,
    onDetailUiAction: (FaqArticleContentUiAction) -> Unit
) {
    // Collection pauses while the lifecycle is below STARTED, so the screen can show the last
    // value received until it becomes visible again.
    val screenUiState = faqViewModel.screenState.collectAsStateWithLifecycle()
    // The same MutableState instance goes to both the top bar and the topic list. Typed text
    // therefore reaches the list directly, and it survives configuration changes because it is
    // saveable.
    val filterTerm = rememberSaveable { mutableStateOf("") }

    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            FaqTopicListScreenTopBar(
                searchExpandedMode = searchExpanded,
                screenUiState.value,
                filterTerm,
                contentType,
                onListUiAction

            )
        },
        containerColor = JetThemeValues.colors.background
    ) { scaffoldPadding ->
        when {
            // A small screen shows one pane at a time: the article detail when
            // soloArticleDetailIsOpened is set, otherwise the topic list. Any other size always
            // composes both panes, split by contentType.screenFraction with a 16 dp gap and placed
            // around displayFeatures.
            contentType.isSmallScreen -> {
                if (screenUiState.value.soloArticleDetailIsOpened) {
                    FaqArticleContentScreen(
                        articleState = screenUiState.value.contentState,
                        onUiAction = onDetailUiAction
                    )
                } else {
                    FaqTopicListScreen(
                        scaffoldPadding,
                        screenUiState.value.listState,
                        filterTerm,
                        contentType,
                        onListUiAction)
                }
            }
            else -> TwoPane(
                first = {
                    FaqTopicListScreen(
                        scaffoldPadding,
                        screenUiState.value.listState,
                        filterTerm,
                        contentType,
                        onListUiAction)
                },
                second = {
                    FaqArticleContentScreen(
                        articleState = screenUiState.value.contentState,
                        onUiAction = onDetailUiAction
                    )

                },
                strategy = HorizontalTwoPaneStrategy(
                    splitFraction = contentType.screenFraction,
                    gapWidth = 16.dp
                ),
                displayFeatures = displayFeatures
            )
        }
    }

}

@Composable
internal fun FaqTopicListScreenTopBar(
    searchExpandedMode: Boolean,
    screenUiState: FaqScreenUiState,
    filteredTerm: MutableState<String>,
    contentType: ScreenSize,
    onUiAction: (FaqScreenEvent, ScreenSize) -> Unit
) {
    // Seeded from searchExpandedMode only on first composition. After that, later values of that
    // parameter are ignored and only this saveable state decides.
    val searchExpanded = rememberSaveable {
        mutableStateOf(searchExpandedMode)
    }

    val keyboardController = LocalSoftwareKeyboardController.current

    val softKeyBoardState = isSoftKeyboardOpenState()
    // Search is offered only when the topic list loaded successfully and no solo article detail is
    // open. For example, a Loading listState hides both the search icon and the search field.
    val isContentDetailsOpen = screenUiState.listState is TopicUiState.Success &&
            !screenUiState.soloArticleDetailIsOpened
    // The search field replaces the title only when search is available and expanded. Every other
    // combination falls back to the plain help centre title.
    val title = when {
        isContentDetailsOpen && searchExpanded.value -> {
            AppBarTitle.Flexible(
                widget = {
                    AnimatedVisibility (
                        visible = true
                    ) {
                        // Shows the shared filter text. Edits and clears go through the helpers so
                        // that the event and the local state change together.
                        TopAppBarSearchView(
                            filteredTerm.value,
                            placeholder = stringResource(StringIds.hint_search_topic),
                            onTextChanged = {
                                onSearchTermChanged(onUiAction, contentType, filteredTerm, it)
                            },
                            onClearClicked = { onSearchCleared(onUiAction, contentType, filteredTerm) },
                            modifier = Modifier.fillMaxWidth()
                        )
                    }

                }
            )
        }
        else -> AppBarTitle.SimpleTitle(
            text = stringResource(StringIds.title_activity_help_centre)
        )
    }
    // Passes the current state objects and not their values, so the handler sees the live search,
    // filter and keyboard state at click time.
    val navicon = upButton (
        { onUpButtonClicked(
            searchExpanded,
            filteredTerm,
            softKeyBoardState,
            screenUiState,
            onUiAction,
            contentType,
            keyboardController
        ) },
        stringResource(StringIds.label_content_description_exit)
    )
    FlexibleAppBar(
        title = title,
        actions = {
            val showSearchIcon = isContentDetailsOpen && !searchExpanded.value

            AnimatedVisibility(
                visible = showSearchIcon
            ) {
                // Shown only while search is available and collapsed. A tap expands the search,
                // which hides this icon and swaps the title for the field.
                AppBarButton(
                    iconId = PieIconIds.ic_pie_functionality_search,
                    contentDescription = stringResource(StringIds.hint_search_topic),
                    modifier = Modifier.testTag("TAG_FAQ_SEARCH_BUTTON"),
                    onClick = { toggleSearchVisibility(searchExpanded, onUiAction, contentType) }
                )
            }
        },
        navigationIcon = navicon
    )
}

// on search text update
private fun onSearchTermChanged(
    onUiAction: (FaqScreenEvent, ScreenSize) -> Unit,
    screenSize: ScreenSize,
    filteredTerm: MutableState<String>,
    searchTerm: String
) {
    // The event is sent first, then the shared text is updated, which recomposes the field and the
    // list with the new term.
    onUiAction(FaqScreenEvent.SearchInputChanged(searchTerm), screenSize)
    filteredTerm.value = searchTerm
}

// search box close
private fun onSearchCleared(
    onUiAction: (FaqScreenEvent, ScreenSize) -> Unit,
    screenSize: ScreenSize,
    filteredTerm: MutableState<String>
) {
    // Clearing resets the shared term to empty. It does not collapse the search field, so a later
    // up press with the empty term is what collapses it.
    onUiAction(FaqScreenEvent.SearchClear, screenSize)
    filteredTerm.value = ""
}

private fun onUpButtonClicked(
    searchExpandedMode: MutableState<Boolean>,
    filteredTerm: MutableState<String>,
    softKeyBoardState: State<Boolean>,
    screenUiState: FaqScreenUiState,
    onUiAction: (FaqScreenEvent, ScreenSize) -> Unit,
    screenSize: ScreenSize,
    keyboardController: SoftwareKeyboardController?
) {
    // While searching, each up press undoes one layer. Take search expanded with "abc" and the
    // keyboard up: the first press hides the keyboard, and the next press navigates up. If the
    // term is empty, the press only collapses the search. When search is not expanded, the press
    // navigates up, from the solo detail if it is open.
    when {
        searchExpandedMode.value -> {
            when {
                filteredTerm.value.isEmpty() -> searchExpandedMode.value = false
                !softKeyBoardState.value -> when {
                    screenUiState.soloArticleDetailIsOpened ->
                        onUiAction(
                            FaqScreenEvent.UpNavigationFromSoloDetail,
                            screenSize
                        )
                    else -> onUiAction(
                        FaqScreenEvent.UpNavigationClicked,
                        screenSize
                    )
                }
                else -> keyboardController?.hide()
            }
            // Runs after whichever inner branch ran, whether that was the collapse, the navigation
            // event or the keyboard hide.
            onUiAction(FaqScreenEvent.SearchStarted, screenSize)
        }
        screenUiState.soloArticleDetailIsOpened ->
            onUiAction(FaqScreenEvent.UpNavigationFromSoloDetail, screenSize)
        else -> onUiAction(FaqScreenEvent.UpNavigationClicked, screenSize)
    }
}

private fun toggleSearchVisibility(
    searchExpandedMode: MutableState<Boolean>,
    onUiAction: (FaqScreenEvent, ScreenSize) -> Unit,
    screenSize: ScreenSize
) {
    // The old value is read before the flip, so SearchStarted is sent only when the search opens.
    if (!searchExpandedMode.value) {
        onUiAction(FaqScreenEvent.SearchStarted, screenSize)
    }
    // Flipping this state recomposes the top bar, which swaps between the search icon and the
    // search field.
    searchExpandedMode.value = !searchExpandedMode.value
}
