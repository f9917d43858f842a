/*
 * Shows the restaurant list's empty state by picking one of two views. One is a dish-search "no
 * results" view that puts the search query into its message and forwards the "view all results"
 * click handler. The other is a generic "no places found" view with its retry button hidden. The
 * caller chooses the branch through an extension lambda run on isDishSearch, and the two previews
 * render one branch each.
 */
package com.renvalio.serp.restaurantslist.ui.composable.list

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import app.theme.JetBridgeTheme
import restaurantlist.ui.EmptyDishSearchResults
import restaurantlist.ui.EmptyRestaurantSearchResults
import app.resources5.PieImageIds
import com.renvalio.app.R.string as StringIds

@Composable
fun EmptyRestaurantList(
  isDishSearch: Boolean,
  dishSearchQuery: String,
  shouldDishSearchNoResultsViewBePresented: Boolean.() -> Boolean,
  onEmptyDishSearchViewAllResultsTextClicked: suspend () -> Unit,
) {
  // The branch is the lambda's result with isDishSearch as receiver, so the caller can ignore or
  // combine the flag; with the previews' { this }, isDishSearch = true picks the dish view.
  if (isDishSearch.shouldDishSearchNoResultsViewBePresented()) {
    // The query fills the format argument of the label string, so "sushi" appears in the message;
    // both branches use the same test tag, so tests find either view by one tag.
    EmptyDishSearchResults(
      primaryMessage = stringResource(id = StringIds.no_results_for_dish_search_label, dishSearchQuery),
      secondaryMessage = "",
      onEmptyDishSearchViewAllResultsTextClicked = onEmptyDishSearchViewAllResultsTextClicked,
      modifier = Modifier.testTag("emptyRestaurantListTag")
    )
  } else {
    // Retry is turned off, so the no-op click handler never fires from this screen.
    EmptyRestaurantSearchResults(
      iconRes = PieImageIds.img_pie_looking_1_small,
      message = stringResource(id = StringIds.no_places_found_label),
      onRetryButtonClicked = {},
      modifier = Modifier.testTag("emptyRestaurantListTag"),
      showRetryButton = false,
    )
  }
}

@Preview
@Composable
private fun EmptyRestaurantListDishSearchPreview() {
  JetBridgeTheme(
    userInfo = true,
  ) {
    // Passing { this } makes the flag alone decide the branch, so this preview shows the
    // dish-search view.
    EmptyRestaurantList(
      isDishSearch = true,
      dishSearchQuery = "sushi",
      shouldDishSearchNoResultsViewBePresented = { this },
      onEmptyDishSearchViewAllResultsTextClicked = {},
    )
  }
}

@Preview
@Composable
private fun EmptyRestaurantListRegularSearchPreview() {
  JetBridgeTheme(
    userInfo = true,
  ) {
    // The same { this } with false shows the generic "no places found" view.
    EmptyRestaurantList(
      isDishSearch = false,
      dishSearchQuery = "",
      shouldDishSearchNoResultsViewBePresented = { this },
      onEmptyDishSearchViewAllResultsTextClicked = {},
    )
  }
}
