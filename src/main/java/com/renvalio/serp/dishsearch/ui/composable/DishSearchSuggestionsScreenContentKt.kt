/*
 * Renders the dish search suggestions screen in Jetpack Compose, showing either a list of recent
 * text searches or a categorized list of live suggestions. DishSearchSuggestionsScreenContent
 * picks the branch from the list sizes and the raw user input, then hands off to the header, the
 * grouped LazyColumn and the "see all results" footer. Suggestions are sorted and grouped by
 * category before display, and each row's text is split into bold and normal spans around the
 * query. Click callbacks are suspend functions, launched in a coroutine scope that the row or
 * footer composable remembers. The preview functions push sample data through the same
 * composables.
 */
package com.renvalio.serp.dishsearch.ui.composable

import android.content.res.Configuration.UI_MODE_NIGHT_YES
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import app.theme.JetBridgeTheme
import app.theme3.JetThemeValues

import com.privomex.serp.api.api.model.TextSearchQuery

import drawables.PieIconIds
import com.privomex.pie2.components.PieDivider

import fp.fold
import fp.orNull
import fp.some

import app.placement.SearchCategory
import app.placement.Suggestion

import kotlinx.coroutines.launch

import com.renvalio.app.R.string as StringIds

@Preview(
    name = "Suggestion Text Row Preview",
    showBackground = true
)
@Composable
private fun SuggestionTextRowPreview() {
    // The category and partner id are wrapped with some(). "Rest" is a case-insensitive match at
    // index 0, so this row shows "Rest" in normal weight and "aurant Name" in bold.
    val suggestion = Suggestion(
        suggestion = "Restaurant Name",
        category = SearchCategory.Restaurant.some(),
        partnerId = "partnerId".some()
    )
    JetBridgeTheme(userInfo = true) {
        SuggestionTextRow(
            suggestion = suggestion,
            usedQuery = "Rest",
            onSuggestionClick = { }
        )
    }
}

@Preview(
    name = "Suggestion Category Row Preview",
    showBackground = true
)
@Composable
private fun SuggestionCategoryRowPreview() {
    JetBridgeTheme(userInfo = true) {
        SuggestionCategoryRow(category = SearchCategory.Restaurant)
    }
}

/**
 * The two annotations render the same content in light and night mode under one preview group.
 */
@Preview(
    group = "Dish Search Suggestions Screen"
)
@Preview(
    group = "Dish Search Suggestions Screen",
    uiMode = UI_MODE_NIGHT_YES
)
@Composable
private fun DishSearchSuggestionsScreenContentPreview() {
    val suggestions = sampleSuggestions()
    JetBridgeTheme(userInfo = true) {
        DishSearchSuggestionsScreenContent(
            suggestions = suggestions,
            recentTextSearchQueries = emptyList(),
            onSuggestionClick = { },
            usedQuery = "Rest",
            dishSearchUserInput = "Rest",
            onSeeAllResults = { },
            isDelivery = false
        )
    }
}

@Preview(
    group = "Categorized Suggestions List",
    showBackground = true
)
@Preview(
    group = "Categorized Suggestions List",
    uiMode = UI_MODE_NIGHT_YES
)
@Composable
private fun CategorizedSuggestionsListPreview() {
    val suggestions = sampleSuggestions()
    JetBridgeTheme(userInfo = true) {
        CategorizedSuggestionsList(
            listState = rememberLazyListState(),
            suggestions = suggestions,
            onSuggestionClick = { },
            usedQuery = "Rest"
        )
    }
}

@Preview(
    name = "Suggestion Footer"
)
@Composable
private fun SuggestionsFooterPreview() {
    JetBridgeTheme(userInfo = true) {
        SuggestionsFooter(onSeeAllResults = { }, dishSearchUserInput = "Rest")
    }
}

@Preview(
    name = "Recent Text Searches Preview",
    showBackground = true
)
@Preview(
    name = "Recent Text Searches Preview",
    uiMode = UI_MODE_NIGHT_YES,
    showBackground = true
)
@Composable
private fun RecentTextSearchesPreview() {
    JetBridgeTheme(userInfo = true) {
        // The two queries are distinct strings, which keeps the LazyColumn item keys unique.
        RecentTextSearches(recentTextSearchQueries = listOf(TextSearchQuery("XYZ"), TextSearchQuery("ABC")))
    }
}

@Preview(
    name = "Collection Suggestion Header"
)
@Composable
private fun CollectionSuggestionsHeaderPreview() {
    JetBridgeTheme(userInfo = true) {
        SuggestionHeader(isDelivery = false)
    }
}

@Preview(
    name = "Delivery Suggestion Header"
)
@Composable
private fun DeliverySuggestionsHeaderPreview() {
    JetBridgeTheme(userInfo = true) {
        SuggestionHeader(isDelivery = true)
    }
}

/**
 * usedQuery only drives highlighting inside rows. dishSearchUserInput controls whether the header
 * and footer appear and fills the footer text. listState defaults to a remembered state, but a
 * caller can hoist it to keep or control the scroll position.
 */
@Composable
fun DishSearchSuggestionsScreenContent(
    suggestions: List<Suggestion>,
    recentTextSearchQueries: List<TextSearchQuery>,
    usedQuery: String,
    dishSearchUserInput: String,
    isDelivery: Boolean,
    onSuggestionClick: suspend (Suggestion) -> Unit,
    onSeeAllResults: suspend (String) -> Unit,
    modifier: Modifier = Modifier,
    listState: LazyListState = rememberLazyListState()
) {
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(JetThemeValues.colors.background),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Recent searches replace the suggestion UI only when there are recent queries and no
        // suggestions. If both lists are empty, the else branch still runs: it shows an empty
        // list, plus the footer when input is present.
        if (recentTextSearchQueries.isNotEmpty() && suggestions.isEmpty()) {
            // weight(1f) lets the recent searches column take all the height the parent Column has
            // left.
            RecentTextSearches(recentTextSearchQueries, Modifier.weight(1f))
        } else {
            // The header needs both typed input and at least one suggestion. For example, input
            // "Rest" with zero suggestions shows no header but still shows the footer.
            if (dishSearchUserInput.isNotEmpty() && suggestions.isNotEmpty()) {
                SuggestionHeader(isDelivery = isDelivery)
            }
            // The weighted list is measured after the unweighted header and footer, so it fills
            // the space between them and the footer stays visible at the bottom.
            CategorizedSuggestionsList(
                modifier = Modifier.weight(1f),
                listState = listState,
                suggestions = suggestions,
                onSuggestionClick = onSuggestionClick,
                usedQuery = usedQuery
            )
            // The footer depends only on the input, so it gives a route to full results even when
            // no suggestions came back.
            if (dishSearchUserInput.isNotEmpty()) {
                SuggestionsFooter(
                    dishSearchUserInput = dishSearchUserInput,
                    onSeeAllResults = onSeeAllResults
                )
            }
        }
    }
}

@Composable
private fun RecentTextSearches(
    recentTextSearchQueries: List<TextSearchQuery>,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Box(
            modifier = Modifier
                .height(52.dp)
                .fillMaxWidth()
                .background(JetThemeValues.colors.backgroundSubtle),
            contentAlignment = Alignment.CenterStart
        ) {
            Text(
                text = stringResource(StringIds.recent_searches_header_message),
                modifier = Modifier.padding(start = JetThemeValues.spacings.medium),
                color = JetThemeValues.colors.text,
                style = JetThemeValues.typography.bodyMedium,
            )
        }

        // Items are keyed by the query text, and LazyColumn keys must be unique, so the list is
        // expected to hold distinct query strings.
        LazyColumn {
            items(
                count = recentTextSearchQueries.size,
                key = { index -> recentTextSearchQueries[index].query },
                itemContent = TextSearchQueryRowContent(recentTextSearchQueries),
            )
        }
    }
}

@Composable
fun SuggestionHeader(
    isDelivery: Boolean,
    modifier: Modifier = Modifier
) {
    // Delivery mode uses the bike icon and its own message. Any other mode uses the restaurant
    // pick-up icon and the collection message.
    val painter = if (isDelivery) {
        painterResource(PieIconIds.ic_pie_travel_transport_bike)
    } else {
        painterResource(PieIconIds.ic_pie_restaurant_pick_up)
    }

    val headerMessage = if (isDelivery) {
        stringResource(StringIds.suggestion_list_header_message_delivery)
    } else {
        stringResource(StringIds.suggestion_list_header_message_collection)
    }

    // The order of modifiers matters here: 6dp outer padding insets the pill, the circular
    // background is drawn inside it, and the 12dp padding then spaces the content from the pill
    // edge. Merged semantics make the icon and the text one accessibility node, and since the icon
    // has no content description, only the message is announced.
    Row(
        modifier = modifier
            .padding(6.dp)
            .fillMaxWidth()
            .background(JetThemeValues.colors.containerSubtle, JetThemeValues.shapes.circular)
            .padding(12.dp)
            .semantics(mergeDescendants = true) { },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painter,
            contentDescription = null,
            modifier = Modifier
                .size(24.dp),
            colorFilter = ColorFilter.tint(JetThemeValues.colors.icon)
        )

        Text(
            text = headerMessage,
            modifier = Modifier
                .padding(start = 12.dp),
            color = JetThemeValues.colors.text,
            style = JetThemeValues.typography.bodySmall,
        )
    }
}

/**
 * sortedWith is stable, so suggestions keep their incoming order within a category. groupBy keeps
 * keys in first-appearance order, so the groups follow the sorted order. For categories A with id
 * 2, none and B with id 1, the groups come out as none, B, A. The Option-typed category is reduced
 * with fold to a nullable id, and an empty Option gives null.
 */
@Composable
private fun CategorizedSuggestionsList(
    listState: LazyListState,
    suggestions: List<Suggestion>,
    usedQuery: String,
    onSuggestionClick: suspend (Suggestion) -> Unit,
    modifier: Modifier = Modifier
) {
    // Uncategorized suggestions come first, then each category in id order
    val groupedSuggestions = suggestions.sortedWith(
        compareBy(nullsFirst()) { category ->
            category.category.fold(
                defaultValue = null,
                valueFunction = { it?.id }
            )
        }
    ).groupBy { category -> category.category.orNull() }
    LazyColumn(
        modifier = modifier,
        state = listState
    ) {
        // Inside this loop, suggestions refers to the group's own list and shadows the parameter.
        // A heading item is added only for non-null categories, and the uncategorized group
        // renders bare rows. The heading's key is the category's classificationFilter. Suggestion
        // rows get no key, so they are tracked by position.
        groupedSuggestions.forEach { (category, suggestions) ->
            category?.let { item(key = category.classificationFilter.orNull()) { SuggestionCategoryRow(category) } }
            items(items = suggestions) { suggestion ->
                SuggestionTextRow(
                    suggestion = suggestion,
                    onSuggestionClick = onSuggestionClick,
                    usedQuery = usedQuery
                )
                // Dividers separate rows within one group and are left off after the group's last
                // row, so a category heading follows directly. The check uses equality, so an
                // earlier suggestion equal to the last one also gets no divider.
                if (suggestion != suggestions.last()) {
                    SuggestionDivider()
                }
            }
        }
    }
}

@Composable
fun SuggestionCategoryRow(
    category: SearchCategory
) {

    // The padding matches the 20dp/12dp padding of SuggestionTextRow, which lines category
    // headings up with the rows under them.
    SuggestionCategoryText(
        category = category,
        modifier = Modifier
            .fillMaxWidth()
            .background(JetThemeValues.colors.backgroundSubtle)
            .padding(
                start = 20.dp,
                top = 12.dp,
                bottom = 12.dp,
                end = 20.dp
            )
    )
}

@Composable
private fun SuggestionCategoryText(
    category: SearchCategory,
    modifier: Modifier = Modifier
) {
    // This when is used as an expression with no else, so these three branches cover every
    // SearchCategory, and adding a category requires a label here.
    val categoryText = when (category) {
        SearchCategory.Restaurant -> stringResource(StringIds.place_suggestion_category)
        SearchCategory.Cuisine -> stringResource(StringIds.category_suggestion_category)
        SearchCategory.Dish -> stringResource(StringIds.item_suggestion_category)
    }
    val categoryTextStyle = JetThemeValues.typography.displayLarge
    Text(
        modifier = modifier.testTag(SUGGESTION_CATEGORY_TAG),
        text = categoryText,
        color = JetThemeValues.colors.text,
        style = categoryTextStyle
    )
}

@Composable
fun SuggestionTextRow(
    suggestion: Suggestion,
    usedQuery: String,
    onSuggestionClick: suspend (Suggestion) -> Unit
) {
    // The scope is tied to this row's composition, so a click coroutine still running is cancelled
    // when the row leaves composition.
    val scope = rememberCoroutineScope()
    // clickable comes before background and padding, so the whole padded, full-width row is the
    // tap target.
    SuggestionText(
        suggestion = suggestion,
        modifier = Modifier
            .fillMaxWidth()
            .clickable { scope.launch { onSuggestionClick(suggestion) } }
            .background(JetThemeValues.colors.background)
            .padding(
                start = 20.dp,
                top = 12.dp,
                bottom = 12.dp,
                end = 20.dp
            ),
        usedQuery = usedQuery
    )
}

@Composable
private fun SuggestionText(
    suggestion: Suggestion,
    usedQuery: String,
    modifier: Modifier = Modifier
) {
    val title = buildHighlightedSuggestion(suggestion.suggestion, usedQuery)
    val titleStyle = JetThemeValues.typography.bodySmall
    Text(
        text = title,
        modifier = modifier.testTag(SUGGESTION_TAG),
        color = JetThemeValues.colors.text,
        style = titleStyle,
    )
}

@Composable
fun SuggestionsFooter(dishSearchUserInput: String, onSeeAllResults: suspend (String) -> Unit) {
    val scope = rememberCoroutineScope()
    val backgroundColor = JetThemeValues.colors.backgroundSubtle
    // The raw user input is formatted into the footer string resource.
    val footerMessage = stringResource(StringIds.suggestion_list_footer_message, dishSearchUserInput)
    Box(
        modifier = Modifier
            .height(52.dp)
            .fillMaxWidth()
            .background(backgroundColor)
            .clickable { scope.launch { onSeeAllResults(dishSearchUserInput) } }
            .testTag(SUGGESTIONS_FOOTER_TAG),
        contentAlignment = Alignment.CenterStart
    ) {
        Text(
            text = footerMessage,
            modifier = Modifier.padding(start = 20.dp, end = 20.dp),
            color = JetThemeValues.colors.link,
            style = JetThemeValues.typography.captionLarge
        )
    }
}

@Composable
private fun SuggestionDivider(
    modifier: Modifier = Modifier
) {
    // The Surface paints the screen background behind the divider so it blends with the rows
    // around it.
    Surface(
        modifier = modifier,
        color = JetThemeValues.colors.background,
    ) {
        PieDivider()
    }
}

/**
 * The whole name is bold, and only the first case-insensitive match of usedQuery drops to normal
 * weight. "Restaurant Name" with "Rest" gives start 0 and end 4: an empty bold prefix, "Rest"
 * normal, "aurant Name" bold. With no match, the name is appended fully bold.
 */
private fun buildHighlightedSuggestion(suggestionName: String, usedQuery: String): AnnotatedString {
    return buildAnnotatedString {
        // An empty usedQuery matches at index 0 with length 0, so the normal-weight span is empty
        // and the whole name renders bold.
        val searchStringStart = suggestionName.indexOf(usedQuery, ignoreCase = true)
        val regularTextStyle = SpanStyle(fontWeight = FontWeight.Normal)
        val boldTextStyle = SpanStyle(fontWeight = FontWeight.Bold)
        withStyle(style = boldTextStyle) {
            if (searchStringStart > -1) {
                val searchStringEnd = searchStringStart + usedQuery.length
                append(suggestionName.substring(0, searchStringStart))
                withStyle(regularTextStyle) {
                    append(suggestionName.substring(searchStringStart, searchStringEnd))
                }
                append(suggestionName.substring(searchStringEnd, suggestionName.length))
            } else {
                append(suggestionName)
            }
        }
    }
}

/**
 * Test tags let UI tests find suggestion rows, category headings and the footer.
 */
private const val SUGGESTION_TAG = "suggestion"
private const val SUGGESTION_CATEGORY_TAG = "suggestion_category"
private const val SUGGESTIONS_FOOTER_TAG = "suggestions_footer"
