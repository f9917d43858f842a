/*
 * Lays out the refine screen, where the user picks cuisines, other filters and a sort order before
 * viewing the matching restaurants. The dishSearchActivated flag picks one of two layouts. When it
 * is false, a Scaffold with a top app bar (an up button and a reset action) wraps FiltersLayout.
 * When it is true, FiltersLayout is shown alone. The suspend callbacks from the caller are handed
 * on to FiltersLayout, while app bar clicks, which cannot suspend, are started in a coroutine
 * scope remembered for the composition.
 */
package com.renvalio.serp.cuisinesfilters.ui.composable

import android.content.res.Configuration.UI_MODE_NIGHT_YES
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import appbar.AppBarTitle
import appbar.FlexibleAppBar
import appbar.upButton
import com.renvalio.imageprovider.CuisineIconRequest
import com.renvalio.serp.screen.model.models.displaydata.DisplayCuisineType
import app.theme3.JetThemeValues
import filter.DisplayFilter
import filter.FilterId
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import resources.R
import search.query.SearchSort
import app.status.TriggerState
import app.theme.JetBridgeTheme

/**
 * Adapts the caller's callbacks to FiltersLayout, whose click callbacks get a nullable index: a
 * null index becomes 0 and any other value is passed on unchanged, so null becomes 0 and 3 stays
 * 3. hasTopCuisine is true exactly when carouselFilterTypes has at least one item.
 */
@Composable
fun RefineScreenLayout(
    carouselFilterTypes: List<DisplayCuisineType>,
    otherFilterTypes: List<DisplayFilter>,
    selectedSortingType: SearchSort,
    isDeliveryToggleSelected: Boolean,
    isPickupToggleSelected: Boolean,
    partnersNumber: Int,
    dishSearchActivated: Boolean,
    onApplicableFilterClicked: suspend (FilterId, Int) -> Unit,
    onRefineFilterClicked: suspend (FilterId, Int) -> Unit,
    onSortingSelected: suspend (sort: SearchSort) -> Unit,
    onViewRestaurantsButtonClicked: suspend () -> Unit,
    onResetTopBarIconClicked: suspend () -> Unit,
    onBackPressed: suspend () -> Unit,
    getTopCuisineFilterImageUri: suspend (request: CuisineIconRequest) -> String?,
    scrollToOtherCategories: Boolean = false,
    backNavigation: TriggerState = TriggerState.Idle,
    onFiltersClosed: suspend () -> Unit = {},
    isTablet: Boolean = false,
) {

    // Compose cancels this scope when RefineScreenLayout leaves the composition, so an up or reset
    // callback that is still running stops with the screen. It is what lets plain onClick lambdas
    // start the suspend callbacks.
    val scope = rememberCoroutineScope()

    // Only this branch shows the app bar, so up and reset are reachable only while dish search is
    // off. scrollToOtherCategories is read only here: true becomes TriggerState.Triggered<Unit>()
    // and false becomes Idle.
    if (!dishSearchActivated) {
        // The padding the Scaffold hands to its content is applied to FiltersLayout so the filters
        // start below the top bar instead of under it.
        Scaffold(
            modifier = Modifier.fillMaxHeight(),
            topBar = {

                val upButton = upButton(
                    onClick = { launchUpButtonAction(scope, onBackPressed) },
                    contentDescription = stringResource(R.string.refine_screen_up_button_icon_cd)
                )

                val trailingSlot: @Composable RowScope.() -> Unit = {
                    Text(
                        text = stringResource(R.string.title_menu_reset).uppercase(),
                        modifier = Modifier
                            .padding(end = JetThemeValues.spacings.regular)
                            .clickable(
                                onClickLabel = stringResource(R.string.refine_screen_reset_icon_cd),
                                onClick = { launchResetButtonAction(scope, onResetTopBarIconClicked) }
                            ),
                        color = JetThemeValues.colors.actionText,
                        style = JetThemeValues.typography.button
                    )
                }

                FlexibleAppBar(
                    title = AppBarTitle.SimpleTitle(stringResource(R.string.refine_screen_title)),
                    navigationIcon = upButton,
                    actions = trailingSlot
                )
            },
            containerColor = JetThemeValues.colors.screenBackground
        ) { padding ->
            FiltersLayout(
                modifier = Modifier.padding(padding),
                carouselFilterTypes = carouselFilterTypes,
                otherFilterTypes = otherFilterTypes,
                selectedSortingType = selectedSortingType,
                hasTopCuisine = carouselFilterTypes.isNotEmpty(),
                isPlaceholderVisible = false,
                restaurantCount = partnersNumber,
                isTablet = isTablet,
                onApplicableFilterClicked = { filterId, index -> onApplicableFilterClicked(filterId, index ?: 0) },
                onRefineFilterClicked = { filterId, index -> onRefineFilterClicked(filterId, index ?: 0) },
                onSortingSelected = onSortingSelected,
                onViewRestaurantsButtonClicked = onViewRestaurantsButtonClicked,
                getTopCuisineFilterImageUri = getTopCuisineFilterImageUri,
                isDishSearchActivated = dishSearchActivated,
                triggerState = if (scrollToOtherCategories) TriggerState.Triggered<Unit>() else TriggerState.Idle,
                onRefineScreenClosed = onFiltersClosed,
            )
        }
    } else {
        // Only this branch passes backNavigation as the scroll trigger; the other builds it from
        // scrollToOtherCategories. No modifier is given here, so there is no app bar padding to
        // apply.
        FiltersLayout(
            carouselFilterTypes = carouselFilterTypes,
            otherFilterTypes = otherFilterTypes,
            selectedSortingType = selectedSortingType,
            hasTopCuisine = carouselFilterTypes.isNotEmpty(),
            isPlaceholderVisible = false,
            restaurantCount = partnersNumber,
            isTablet = isTablet,
            onApplicableFilterClicked = { filterId, index -> onApplicableFilterClicked(filterId, index ?: 0) },
            onRefineFilterClicked = { filterId, index -> onRefineFilterClicked(filterId, index ?: 0) },
            onSortingSelected = onSortingSelected,
            onViewRestaurantsButtonClicked = onViewRestaurantsButtonClicked,
            getTopCuisineFilterImageUri = getTopCuisineFilterImageUri,
            isDishSearchActivated = dishSearchActivated,
            triggerState = backNavigation,
            onRefineScreenClosed = onFiltersClosed
        )
    }
}

/**
 * Returns as soon as the coroutine is launched, so the click handler never waits for
 * onUpButtonClicked. Each tap launches its own coroutine, so taps in quick succession can run the
 * callback more than once at the same time.
 */
private fun launchUpButtonAction(
    scope: CoroutineScope,
    onUpButtonClicked: suspend () -> Unit
) {
    // The launched job is not kept, so only cancellation of the remembered scope can stop it.
    scope.launch { onUpButtonClicked() }
}

/**
 * Works the same way as launchUpButtonAction: each tap on the reset text launches
 * onResetTopBarIconClicked in a new coroutine in the given scope and returns at once.
 */
private fun launchResetButtonAction(
    scope: CoroutineScope,
    onResetTopBarIconClicked: suspend () -> Unit
) {
    scope.launch { onResetTopBarIconClicked() }
}

/**
 * Renders once in the default UI mode and once in night mode, each time with every Boolean
 * supplied by BooleanPreviewProvider, so both the Scaffold branch and the bare FiltersLayout
 * branch are drawn.
 */
@Composable
@Preview
@Preview(uiMode = UI_MODE_NIGHT_YES)
private fun RefineScreenLayoutPreview(
    @PreviewParameter(BooleanPreviewProvider::class) dishSearchActivated: Boolean
) = JetBridgeTheme(true) {

    // Sample data comes from helper functions, so the preview needs no view model or repository.
    val carouselFilterTypes = createCuisineTypes()
    val otherFilterTypes = createFilterOptions()
    val selectedSortingType = SearchSort.BEST_MATCH

    // scrollToOtherCategories is true, so the branch with the app bar gets a Triggered scroll
    // state. The dish search branch keeps the default backNavigation, which is Idle. The callbacks
    // do nothing, so taps in the preview have no effect.
    RefineScreenLayout(
        carouselFilterTypes = carouselFilterTypes,
        otherFilterTypes = otherFilterTypes,
        selectedSortingType = selectedSortingType,
        isDeliveryToggleSelected = false,
        isPickupToggleSelected = false,
        partnersNumber = 123,
        onApplicableFilterClicked = { _, _ ->
        },
        onRefineFilterClicked = { _, _ ->
        },
        onSortingSelected = {
        },
        onViewRestaurantsButtonClicked = {
        },
        onResetTopBarIconClicked = {
        },
        onBackPressed = {
        },
        getTopCuisineFilterImageUri = {
            ""
        },
        dishSearchActivated = dishSearchActivated,
        scrollToOtherCategories = true
    )
}
