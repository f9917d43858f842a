package restaurantlist.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.display.TextContent
import filter.FilterSelection
import app.linkify.asString
import app.theme3.JetThemeValues
import chatbutton.ChatButton
import com.privomex.pie2.components.BadgeShape
import com.privomex.pie2.components.skeleton
import com.renvalio.widgets.composable.AnimatedPlaceholder
import drawables.PieIconIds
import kotlinx.coroutines.launch
import search.query.SearchSort
import com.renvalio.app.R.string as StringIds

/**
 * The header above the results: the dish search field (a button that opens the dish search), the
 * other-filters button and, when shown, the assistant chat button. With [showPlaceholder] the
 * field and buttons are drawn as skeleton blocks (the placeholder list). The filters button shows
 * how many filters and sorts are applied.
 */
@Composable
internal fun RestaurantListHeader(
    filtersResult: FiltersResult,
    sortingType: SearchSort,
    showDishSearch: Boolean,
    onDishSearchTextFieldClicked: suspend () -> Unit,
    onOtherFiltersIconButtonClicked: suspend () -> Unit,
    onAssistantChatButtonClicked: suspend () -> Unit,
    showAssistantChatButton: Boolean,
    placeholderData: TextContent?,
    showPlaceholder: Boolean,
    modifier: Modifier = Modifier,
) {
    val scope = rememberCoroutineScope()
    val skeletonModifier = if (showPlaceholder) Modifier.skeleton(BadgeShape.Text, true) else Modifier
    // A sort other than the default counts as one applied filter, like each selected filter.
    val appliedFilters = filtersResult.cuisineFiltersThatWereSelected.size +
        filtersResult.refineScreenFilters.count { it.isSelected == FilterSelection.Selected } +
        filtersResult.selectedHiddenFilters.size +
        (if (sortingType != SearchSort.BEST_MATCH) 1 else 0)
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = JetThemeValues.spacings.medium, vertical = JetThemeValues.spacings.small)
            .testTag("restaurant_list_header"),
        horizontalArrangement = Arrangement.spacedBy(JetThemeValues.spacings.small),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (showDishSearch) {
            Surface(
                modifier = Modifier
                    .weight(1f)
                    .then(skeletonModifier)
                    .clickable(enabled = !showPlaceholder) { scope.launch { onDishSearchTextFieldClicked() } }
                    .testTag("dish_search_field"),
                shape = JetThemeValues.shapes.pill,
                color = JetThemeValues.colors.backgroundSubtle,
            ) {
                Row(
                    modifier = Modifier.padding(horizontal = JetThemeValues.spacings.medium, vertical = JetThemeValues.spacings.small),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Icon(
                        painter = painterResource(PieIconIds.ic_pie_functionality_search),
                        contentDescription = null,
                        modifier = Modifier.size(20.dp),
                        tint = JetThemeValues.colors.iconDefault,
                    )
                    Box(modifier = Modifier.padding(start = JetThemeValues.spacings.small)) {
                        when (val placeholder = placeholderData ?: TextContent.Fixed(app.linkify.UiText.fromResource(StringIds.searchview_hint_dish_search))) {
                            is TextContent.Fixed -> Text(
                                text = placeholder.text.asString(),
                                style = JetThemeValues.typography.bodyStyle,
                                color = JetThemeValues.colors.textSecondary,
                                maxLines = 1,
                            )
                            is TextContent.Animated -> AnimatedPlaceholder(data = placeholder.data)
                        }
                    }
                }
            }
        } else {
            Box(modifier = Modifier.weight(1f))
        }
        Box(modifier = skeletonModifier) {
            IconButton(
                onClick = { scope.launch { onOtherFiltersIconButtonClicked() } },
                enabled = !showPlaceholder,
                modifier = Modifier.testTag("other_filters_button"),
            ) {
                RestaurantListHeaderSingletons.composableLambda()
            }
            if (appliedFilters > 0) {
                Text(
                    text = appliedFilters.toString(),
                    modifier = Modifier.align(Alignment.TopEnd),
                    style = JetThemeValues.typography.caption,
                    color = JetThemeValues.colors.textPrimary,
                )
            }
        }
        // The assistant's launcher button: it shows itself only while the user may use the assistant.
        if (showAssistantChatButton && !showPlaceholder) {
            Box(modifier = Modifier.testTag("assistant_chat_button")) {
                ChatButton(onAssistantChatButtonClicked = { scope.launch { onAssistantChatButtonClicked() } })
            }
        }
    }
}
