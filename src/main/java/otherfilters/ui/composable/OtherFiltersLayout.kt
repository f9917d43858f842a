/*
 * Builds the refine screen, where the user picks filters and a sort order before confirming. The
 * screen holds no selection state of its own: the caller passes in the current sort and filters,
 * and gets every change back through suspend callbacks. A single coroutine scope, tied to the
 * composition, launches those callbacks from click handlers. The layout puts the scrollable filter
 * and sort content above a fixed confirm area at the bottom, plus a preview that feeds sample data
 * and keeps the sort choice in local state.
 */
package otherfilters.ui.composable

import android.content.res.Configuration.UI_MODE_NIGHT_YES
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import appbar.AppBarTitle
import appbar.FlexibleAppBar
import appbar.upButton
import app.haptics.HapticPattern as HapticType
import app.haptics2.ViewHapticHelper.playPattern
import app.theme.JetBridgeTheme
import app.theme3.JetThemeValues
import com.privomex.pie2.components.ButtonVariant2
import com.privomex.pie2.components.ComponentSize2
import com.privomex.pie2.components.PieButton
import com.privomex.pie2.components.WidthMode
import filter.DisplayFilter
import filter.FilterId
import kotlinx.coroutines.launch
import com.renvalio.app.R.string as StringIds
import search.query.SearchSort

@Composable
@Preview(name = "Global filters layout")
@Preview(name = "Global filters layout dark mode", uiMode = UI_MODE_NIGHT_YES)
private fun FiltersLayoutPreview() {
    JetBridgeTheme(userInfo = true, systemInDarkTheme = true) {
        val displayFilters = PreviewFilters.previewFilters
        // Sort selection is kept in remembered state here so that choosing an option in an
        // interactive preview recomposes with the new value, standing in for the caller-held state
        // used at runtime.
        var sortingType by remember { mutableStateOf(PreviewFilters.previewSearchSort) }

        OtherFiltersLayout(
            buttonTitle = "Show Results",
            sortingType = sortingType,
            onSortingTypeSelected = { sortingType = it },
            isEnabled = true,
            filters = displayFilters,
        )
    }
}

/**
 * Screen with the filter and sorting options, a top bar with up and reset actions and a confirm button.
 *
 * [onClearClick] runs on the reset action; [onActionClick] runs on both the up button and the confirm button.
 */
@Suppress("CyclomaticComplexMethod")
@Composable
fun OtherFiltersLayout(
  buttonTitle: String,
  sortingType: SearchSort,
  isEnabled: Boolean,
  filters: List<DisplayFilter>,
  modifier: Modifier = Modifier,
  onClearClick: suspend () -> Unit = {},
  onActionClick: suspend () -> Unit = {},
  onSortingTypeSelected: suspend (SearchSort) -> Unit = {},
  onFilterChange: suspend (FilterId, Int) -> Unit = { _, _ -> },
) {
  // Click handlers are not suspend contexts, so every suspend callback is started through this
  // scope; it is cancelled when the layout leaves composition, which also cancels any callback
  // still running.
  val scope = rememberCoroutineScope()

  // The up button and the confirm button both launch onActionClick, so the two exits run the same
  // caller logic.
  Scaffold(
    containerColor = JetThemeValues.colors.background,
    topBar = {
      FlexibleAppBar(
        title = AppBarTitle.SimpleTitle(stringResource(StringIds.refinements_screen_title)),
        navigationIcon = upButton(
          onClick = { scope.launch { onActionClick() } },
          contentDescription = stringResource(StringIds.refine_screen_up_button_icon_cd),
        ),
        actions = {
          val contentDescription = stringResource(StringIds.clear_filters_cd)
          Text(
            text = stringResource(StringIds.title_menu_reset).uppercase(),
            modifier = Modifier
              .padding(end = JetThemeValues.spacings.small)
              .clickable(
                onClickLabel = contentDescription,
              ) { scope.launch { onClearClick() } },
            color = JetThemeValues.colors.primary,
            style = JetThemeValues.typography.label,
          )
        },
      )
    },
  ) { paddingValues ->
    Column(
      modifier = modifier
        .padding(paddingValues)
        .fillMaxSize(),
      horizontalAlignment = Alignment.Start,
    ) {
      // weight(1f) gives this scrolling column all the height the bottom button box leaves over,
      // so the button stays visible while only the filters and sorting scroll.
      Column(
        modifier = Modifier
          .verticalScroll(rememberScrollState())
          .background(JetThemeValues.colors.surface)
          .padding(JetThemeValues.spacings.medium)
          .weight(1f),
      ) {
        // onFilterChange is handed down unchanged, so the child receives the raw suspend callback
        // rather than a scope-launched wrapper.
        RefinementFilters(
          refinementFilters = filters,
          onRefineFilterClicked = onFilterChange,
        )
        Spacer(modifier = Modifier.height(JetThemeValues.spacings.large))

        // isEnabled reaches the sorting section only as hideDeliveryOptions; nothing else in this
        // layout reads it.
        RefinementSorting(
          selectedSortingType = sortingType,
          hideDeliveryOptions = isEnabled,
          sortingSelectedAction = onSortingTypeSelected,
        )
      }

      Box(
        modifier = Modifier
          .border(1.dp, JetThemeValues.colors.divider)
          .fillMaxWidth()
          .background(JetThemeValues.colors.background)
          .padding(20.dp),
        contentAlignment = Alignment.Center,
      ) {
        // The view is read during composition because the onClick lambda below is not composable
        // and cannot access LocalView itself; playPattern needs it to trigger haptics.
        val localView = LocalView.current
        // The haptic pattern plays synchronously on click, before onActionClick is launched, so
        // the feedback is not delayed by the callback's suspend work.
        PieButton(
          label = buttonTitle,
          onClick = {
            playPattern(localView, HapticType.Soft)
            scope.launch { onActionClick() }
          },
          variant = ButtonVariant2.Primary,
          modifier = Modifier.width(280.dp),
          size = ComponentSize2.Large,
          width = WidthMode.Fluid,
        )
      }
    }
  }
}
