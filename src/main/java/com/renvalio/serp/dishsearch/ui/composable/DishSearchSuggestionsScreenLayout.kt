package com.renvalio.serp.dishsearch.ui.composable

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.fadeIn
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import app.display.TextContent
import app.placement.Suggestion
import appbar.AppBarTitle
import appbar.FlexibleAppBar
import app.theme.JetBridgeTheme
import appbar.upButton
import com.privomex.serp.api.api.model.TextSearchQuery
import kotlinx.coroutines.launch
import com.renvalio.app.R.string as StringIds

/**
 * The dish search suggestions screen: an app bar with the up button and the search field, over
 * the suggestions for the typed text. Back (the up button or the system back) calls [onBackClick]
 * with the dismissal tracked. In delivery mode ([showSuggestionsScreenAnimated]) the suggestions
 * fade in.
 */
@Composable
internal fun DishSearchSuggestionsScreenLayout(
    showSuggestionsScreenAnimated: Boolean,
    suggestedVerticals: List<Suggestion>,
    recentTextSearchQueries: List<TextSearchQuery>,
    textSearchSuggestionsQuery: String,
    textSearchUserInput: String,
    isDeliveryToggleSelected: Boolean,
    smartSearchPlaceholder: TextContent,
    onBackClick: suspend (trackDishSearchDismiss: Boolean) -> Unit,
    onSuggestionClick: suspend (Suggestion) -> Unit,
    onSeeAllResults: suspend (String) -> Unit,
    onSearchTextChanged: suspend (String) -> Unit,
    onSearchFocusGained: () -> Unit,
    onExpand: () -> Unit,
    listState: LazyListState,
) {
    val scope = rememberCoroutineScope()
    val onBack: () -> Unit = { scope.launch { onBackClick(true) } }
    BackHandler(onBack = onBack)
    Column(modifier = Modifier.fillMaxSize()) {
        FlexibleAppBar(
            title = AppBarTitle.Flexible {
                TopAppBarTextField(
                    text = textSearchUserInput,
                    placeholder = smartSearchPlaceholder,
                    onTextChanged = { text -> scope.launch { onSearchTextChanged(text) } },
                    onFocusGained = onSearchFocusGained,
                    onFocusLost = onExpand,
                    modifier = Modifier.fillMaxWidth(),
                )
            },
            navigationIcon = upButton(
                onClick = onBack,
                contentDescription = stringResource(StringIds.jet_toolbar_navigation_back_description),
            ),
        )
        val visibleState = remember(showSuggestionsScreenAnimated) {
            MutableTransitionState(!showSuggestionsScreenAnimated).apply { targetState = true }
        }
        AnimatedVisibility(visibleState = visibleState, enter = fadeIn()) {
            DishSearchSuggestionsScreenContent(
                suggestions = suggestedVerticals,
                recentTextSearchQueries = recentTextSearchQueries,
                usedQuery = textSearchSuggestionsQuery,
                dishSearchUserInput = textSearchUserInput,
                isDelivery = isDeliveryToggleSelected,
                onSuggestionClick = onSuggestionClick,
                onSeeAllResults = onSeeAllResults,
                listState = listState,
            )
        }
    }
}

/**
 * The content for one sample of [SuggestionsPreviewParameterProvider] (its first when none is
 * given): the sample's suggestions under its typed text.
 */
@Preview
@Composable
internal fun previewContent(
    @PreviewParameter(SuggestionsPreviewParameterProvider::class) parameter: SuggestionsPreviewParameter?,
) {
    val sample = parameter ?: SuggestionsPreviewParameterProvider().values.first()
    JetBridgeTheme(userInfo = true) {
        DishSearchSuggestionsScreenContent(
            suggestions = sample.suggestions,
            recentTextSearchQueries = emptyList(),
            usedQuery = sample.searchText,
            dishSearchUserInput = sample.searchText,
            isDelivery = true,
            onSuggestionClick = {},
            onSeeAllResults = {},
        )
    }
}

/**
 * The sample's suggestion at [index] as one row of the list.
 */
@Composable
internal fun previewEntry(parameter: SuggestionsPreviewParameter?, index: Int) {
    val sample = parameter ?: SuggestionsPreviewParameterProvider().values.first()
    JetBridgeTheme(userInfo = true) {
        SuggestionTextRow(
            suggestion = sample.suggestions[index],
            usedQuery = sample.searchText,
            onSuggestionClick = {},
        )
    }
}
