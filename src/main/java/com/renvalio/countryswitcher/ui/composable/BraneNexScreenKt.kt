/*
 * Renders a country picker screen in Compose and connects it to a view model. BraneNexScreen
 * collects the view model's uiState and hands it to BraneNexContent, which shows placeholder rows
 * while loading, the country list on success, and a Done button once a country is selected; row
 * and button clicks go back to the view model. Navigation events from the view model's flow are
 * handled separately by BraneNexExternalNavigation, which opens an external URL, moves to a
 * confirm destination, restarts the app or goes back. The back and restart actions are lambdas
 * built in BraneNexScreen from the current context's activity.
 */
package com.renvalio.countryswitcher.ui.composable

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.privomex.pie2.components.ButtonVariant2
import com.privomex.pie2.components.CardAction2
import com.privomex.pie2.components.ComponentSize2
import com.privomex.pie2.components.IconContent
import com.privomex.pie2.components.ListAction
import com.privomex.pie2.components.ListItemLeadingContent
import com.privomex.pie2.components.ListItemTrailingContent
import com.privomex.pie2.components.PieAppBar
import com.privomex.pie2.components.PieButton
import com.privomex.pie2.components.PieListItem
import com.privomex.pie2.components.TopBarContent
import com.privomex.pie2.components.WidthMode
import com.privomex.pie2.components.painterRes
import com.renvalio.countryswitcher.ui.BraneNexContainer
import com.renvalio.countryswitcher.ui.BraneNexViewModel
import model.CountrySwitcherUiState as BraneNexState
import model.CountrySwitcherItem as DisplayCountry
import model.NavigationEvent as Event
import com.renvalio.countryswitcher.ui.rememberBraneNexContainer
import branenex.destination.ConfirmCountryDestination
import branenex.destination.CountrySwitcherArgs
import branenex.destination.SwitchCountryDestination
import solvitia.ObserveAsEvents
import kotlinx.coroutines.flow.Flow
import app.nav.core.Navigator
import app.theme.JetBridgeTheme
import drawables.PieIconIds
import resources.CountrySwitchStrings
import app.theme3.JetThemeValues
import app.ui.AccessibleAction
import app.ui.elevate
import androidx.compose.ui.graphics.SolidColor

/**
 * Entry point that wraps the screen in JetBridgeTheme(true) and a full-size Box painted with the
 * theme's base colour, so areas the Scaffold does not cover share that background.
 */
@Composable
fun BraneNexScreenTopLevel(
    args: SwitchCountryDestination.SwitchCountryArgs,
    modifier: Modifier = Modifier,
) = JetBridgeTheme(true) {
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(JetThemeValues.colors.base),
    ) {
        BraneNexScreen(args)
    }
}

@Composable
fun CountryList(
    items: List<DisplayCountry>,
    onItemClicked: (DisplayCountry) -> Unit,
) = LazyColumn(
    modifier = Modifier.testTag("testTag.countryList"),
) {
    // Every row except the last gets a divider: with 3 items, indices 0 and 1 show one and index 2
    // does not. An empty list draws no rows at all.
    itemsIndexed(items) { index, item ->
        CountryRow(
            item = item,
            onItemClicked = onItemClicked,
            showDivider = index != items.size - 1,
        )
    }
}

@Composable
fun CountryListPlaceholder() = LazyColumn {
    // Always draws 10 placeholder rows, whatever the number of countries that later loads.
    items(count = 10) {
        CountryRowPlaceholder()
    }
}

@Composable
fun CountryRow(
    item: DisplayCountry,
    onItemClicked: (DisplayCountry) -> Unit,
    showDivider: Boolean,
) {
    // Only a CountrySwitcherCountryItem with shouldCheckCountry set counts as selected; every
    // other item type is never marked selected. The extra test tag is added only to selected rows.
    val selected = (item is DisplayCountry.CountrySwitcherCountryItem) && item.shouldCheckCountry
    PieListItem(
        primaryText = stringResource(item.countryId),
        modifier = Modifier.then(if (selected) Modifier.testTag("testTag.countrySelected") else Modifier),
        selected = selected,
        action = ListAction.Clickable({ onItemClicked(item) }),
        leadingContent = ListItemLeadingContent.Flag(IconContent.ResourceIcon(item.countryFlagId)),
        showDivider = showDivider,
        trailingContent = when {
            // Branch order matters: a selected row shows the check icon, an external item shows
            // the external-link icon, and any other row has no trailing icon.
            selected -> ListItemTrailingContent.Icon(
                IconContent.AccessibleIcon(
                    painter = painterRes(PieIconIds.ic_pie_functionality_check),
                    contentDescription = stringResource(CountrySwitchStrings.country_switcher_selected_accessibility),
                ),
            )

            item is DisplayCountry.CountrySwitcherExternalItem -> ListItemTrailingContent.Icon(
                IconContent.AccessibleIcon(
                    painter = painterRes(PieIconIds.ic_pie_link_link_external),
                    contentDescription = stringResource(CountrySwitchStrings.country_switcher_external_link_accessibility),
                ),
            )

            else -> ListItemTrailingContent.None
        },
    )
}

@Composable
fun BraneNexContent(
    state: BraneNexState,
    onBackPressed: () -> Unit,
    onCountrySelected: (DisplayCountry) -> Unit,
    onConfirmedButtonClicked: (DisplayCountry.CountrySwitcherCountryItem) -> Unit,
) {
    // Scaffold consumes the safe-drawing insets, and the column applies the resulting padding so
    // content stays clear of the app bar and system bars.
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            PieAppBar(
                navigationAction = CardAction2.BackAction(
                    AccessibleAction(
                        label = stringResource(CountrySwitchStrings.country_switcher_go_back),
                        onClick = onBackPressed,
                    ),
                ),
                content = TopBarContent.AppBarContent.RegularTitle(
                    title = stringResource(CountrySwitchStrings.label_country_switch),
                ),
            )
        },
        containerColor = JetThemeValues.colors.base,
        contentWindowInsets = WindowInsets.safeDrawing,
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // weight(1f) lets the list fill whatever height is left, which keeps the Done box
            // pinned under it at the bottom.
            WrappedColumn(modifier = Modifier.weight(1f)) {
                when (state) {
                    is BraneNexState.Success -> CountryList(
                        items = state.items,
                        onItemClicked = { onCountrySelected(it) },
                    )

                    BraneNexState.Loading -> CountryListPlaceholder()
                }
            }
            // The Done button exists only in the Success state with a non-null selectedCountry.
            // Its click passes that same selected country to onConfirmedButtonClicked.
            if (state is BraneNexState.Success && state.selectedCountry != null) {
                Box(
                    modifier = Modifier
                        .align(Alignment.End)
                        .fillMaxWidth()
                        .elevate(
                            elevation = JetThemeValues.elevations.raised,
                            brush = SolidColor(JetThemeValues.colors.base),
                        )
                        .padding(JetThemeValues.spacings.medium),
                    contentAlignment = Alignment.Center,
                ) {
                    PieButton(
                        label = stringResource(CountrySwitchStrings.country_switcher_done),
                        onClick = {
                            onConfirmedButtonClicked(state.selectedCountry)
                        },
                        width = WidthMode.Fluid,
                        variant = ButtonVariant2.Primary,
                        size = ComponentSize2.Large,
                    )
                }
            }
        }
    }
}

/**
 * Dispatches each one-off event from the flow through ObserveAsEvents, using the context captured
 * during composition. The navigator is passed as a lambda, so container.countrySwitcher is read
 * only when a Country event arrives. A Country event navigates to ConfirmCountryDestination built
 * from that country's countryCode.
 */
@Composable
fun BraneNexExternalNavigation(
    flow: Flow<Event>,
    redirectExternalCountry: (Context, Event.Navigate.External) -> Unit,
    navigator: () -> Navigator,
    restartApp: () -> Unit,
    onBackPressed: () -> Unit,
) {
    val context = LocalContext.current
    ObserveAsEvents(flow) { event ->
        when (event) {
            is Event.Navigate.External -> redirectExternalCountry(
                context,
                event,
            )

            is Event.Navigate.Country -> navigator().navigate(
                context,
                destination = ConfirmCountryDestination(CountrySwitcherArgs.GenericArgs(event.country.countryCode)),
            )

            // RestartApp and Dismiss reuse the caller's restart and back lambdas, so Dismiss
            // behaves exactly like pressing the app bar's back action.
            Event.RestartApp -> restartApp()
            Event.Dismiss -> onBackPressed()
        }
    }
}

/**
 * Wires the view model to both the UI and the event handler. The navigation args are handed to the
 * assisted factory's create, and the container defaults to rememberBraneNexContainer().
 */
@Composable
fun BraneNexScreen(
    args: SwitchCountryDestination.SwitchCountryArgs,
    container: BraneNexContainer = rememberBraneNexContainer(),
    model: BraneNexViewModel = hiltViewModel<BraneNexViewModel, BraneNexViewModel.Factory> { factory ->
        factory.create(args)
    },
) {
    // collectAsStateWithLifecycle collects uiState only while the lifecycle is at least STARTED
    // and recomposes on every new value.
    val state by model.uiState.collectAsStateWithLifecycle()
    val context = LocalContext.current
    // Back goes through the activity's onBackPressedDispatcher, so any registered back callbacks
    // run before the default behaviour. getActivity is asked for an AppCompatActivity for this
    // purpose.
    val onBackPressed = {
        context.getActivity<AppCompatActivity>().onBackPressedDispatcher.onBackPressed()
    }
    val restartApp = {
        container.braneNexConfig.restartApplication(context.getActivity<AppCompatActivity>())
    }
    BraneNexContent(
        state = state,
        onBackPressed = onBackPressed,
        onCountrySelected = model::onCountrySelected,
        onConfirmedButtonClicked = model::onConfirmedCountryClicked,
    )
    // Called next to the content in the same composition, so navigation events are observed for as
    // long as the screen is shown.
    BraneNexExternalNavigation(
        flow = model.navigationEvents,
        redirectExternalCountry = ::redirect,
        navigator = { container.countrySwitcher },
        restartApp = restartApp,
        onBackPressed = onBackPressed,
    )
}

/**
 * Its signature matches redirectExternalCountry, which lets it be passed as ::redirect; all the
 * work happens in startExternalIntent.
 */
fun redirect(
    context: Context,
    country: Event.Navigate.External,
) {
    startExternalIntent(context, country)
}

/**
 * Preview of the loaded list using DefaultBraneNexItems and a no-op click handler.
 */
@Preview(name = "Country launch")
@Composable
fun PreviewCountryContent() = JetBridgeTheme(true) {
    WrappedColumn {
        CountryList(
            items = DefaultBraneNexItems,
            onItemClicked = { },
        )
    }
}

/**
 * Preview of the loading placeholder rows.
 */
@Preview(name = "Country loading")
@Composable
fun PreviewLoading() = JetBridgeTheme(true) {
    WrappedColumn {
        CountryListPlaceholder()
    }
}

/**
 * A Column with SpaceBetween arrangement that passes the caller's modifier through unchanged, so
 * BraneNexContent can give it a weight.
 */
@Composable
fun WrappedColumn(
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.() -> Unit,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.Start,
        content = content,
    )
}

private fun startExternalIntent(
    context: Context,
    country: Event.Navigate.External,
) {
    // runCatching swallows any exception from building or starting the ACTION_VIEW intent, for
    // example when no app can handle the URL. The result is discarded, so a failed redirect does
    // nothing visible.
    runCatching {
        context.startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse(country.country.url),
            ),
        )
    }
}
