/*
 * Draws the rewards screen in Compose from the view model's UI state and sends user actions and
 * navigation events back out. RewardsTopLevel sets the theme and window size class,
 * InnerRewardsTopLevel builds the RewardsViewModel from the navigation flow and handles its
 * navigation events, and RewardsScreen draws the list. The state picks what the list holds:
 * Initial shows the placeholder sections with LocalIsLoading set to true, Content shows real
 * sections plus a login row for guests, and each error state shows a single retry item. Clicks,
 * lifecycle start and changes in which list items are visible all become dispatches on the same
 * view model.
 */
package com.privomex.rewards.screen.composable

import app.di4.accessCountryCode
import app.di4.accessMoneyFormatter
import app.di4.accessNavigator
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.activity.compose.LocalActivity
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Scaffold
import androidx.compose.material3.windowsizeclass.ExperimentalMaterial3WindowSizeClassApi
import androidx.compose.material3.windowsizeclass.calculateWindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.LifecycleStartEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.theme.JetBridgeTheme
import app.ui.emptyAction
import com.privomex.brazepromotions.BrazePromoViewed
import com.privomex.rewards.screen.RewardsViewModel
import com.privomex.tellenia.shared.info.composable.showCashbackHowItWorksModal
import com.privomex.tellenia.shared.info.composable.showTelleNiaHowItWorksModal
import navigation2.NavigationSharedState.RequestedConfiguration.DefaultConfiguration
import navigation2.RequestConfiguration
import navigation2.navigationStateLocal
import app.config2.CountryCode
import app.error.generic.NoInternetConnectionError
import app.error.generic.SomethingWentWrongError
import solvitia.ObserveAsEvents
import java.time.Instant
import kotlinx.coroutines.flow.map
import logging.Logger
import currency.CurrencyFormatter
import app.nav.core.Navigator
import rewards3.ScreenState
import rewards3.RewardItem
import app.plus.state.CreateAccountClick
import app.plus.state.FindAllWeldeTorRestaurants
import app.plus.state.LoginClick
import app.plus.state.ManagePlusMembershipClick
import app.plus.state.RefreshPlusMembership
import app.plus.state.RetryClick
import app.plus.state.WeldeTorClick
import app.plus.state.TileClick
import app.plus.state.ViewAllTelleNia
import app.plus.PlusNavigationEvent
import app.plus.UiState
import app.plus.hasActivePlus
import app.rewards.composable.sectionPaddingLocal
import app.cashback.createWeldeTorDateFormatter
import app.theme3.JetThemeValues
import app.wallet.WalletItem
import app.wallet.TileGroupDisplaySection

// True while the placeholder content is shown
internal val LocalIsLoading = staticCompositionLocalOf { false }

// Placeholder content shown before the first real content arrives
private val SkeletonSections: List<TileGroupDisplaySection> = listOf(
    TileGroupDisplaySection(
        "skeleton-tiles",
        0.0,
        listOf(
            WalletItem.StatusItem.Rewards("skeleton-tellenia-credit", 0, ScreenState.Success, "", 0),
            WalletItem.AccountCredit("skeleton-account-credit", 1, ScreenState.Success, "", 0.0),
            WalletItem.LanraLia("jet-pay", 2, ScreenState.Success, "", 0.0, null),
        ),
    ),
)

/**
 * Exposes the internal local to code outside this module, and to Java callers under the JVM name
 * provideLocalIsLoading, without making the property itself public.
 */
@JvmName("provideLocalIsLoading")
fun getLocalIsLoading(): ProvidableCompositionLocal<Boolean> = LocalIsLoading

@OptIn(ExperimentalMaterial3WindowSizeClassApi::class)
@Composable
fun RewardsTopLevel(
    modifier: Modifier = Modifier,
) {
    // calculateWindowSizeClass needs an activity, so nothing is drawn when the composition has
    // none.
    val activity = LocalActivity.current ?: return

    JetBridgeTheme(true, windowSizeClass = calculateWindowSizeClass(activity)) {
        RequestConfiguration(DefaultConfiguration(false))
        Box(
            modifier = modifier
                .fillMaxWidth()
                .background(JetThemeValues.colors.surface),
        ) {
            InnerRewardsTopLevel()
        }
    }
}

@Composable
fun InnerRewardsTopLevel(
    navigator: Navigator = accessNavigator(),
) {
    // This is null when the host is not an AppCompatActivity, and then navigation events and the
    // how-it-works modals are skipped.
    val activity = LocalActivity.current as? AppCompatActivity
    val configurations = navigationStateLocal.current.navigationFlow

    // The view model comes from an assisted factory that is given the navigation flow, and Hilt
    // only calls create when it has no stored instance for this owner.
    val viewModel = hiltViewModel<RewardsViewModel, RewardsViewModel.ViewModelFactory> { factory ->
        factory.create(configurations)
    }

    // Each event the view model emits is passed to handleNavigationEvent together with the
    // activity read above.
    ObserveAsEvents(viewModel.navigationEvents) { navigationEvent ->
        handleNavigationEvent(
            activity = activity,
            navigator = navigator,
            navigationEvent = navigationEvent,
        )
    }

    RewardsScreen(viewModel = viewModel)
}

@Composable
internal fun RewardsScreen(
    viewModel: RewardsViewModel,
    countryCode: CountryCode = accessCountryCode(),
    formatter: CurrencyFormatter = accessMoneyFormatter(),
    dateFormatter: (Instant) -> String = createWeldeTorDateFormatter(),
) {
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // Reading the delegated state into a plain val lets the when inside the section lambda smart
    // cast it to Initial or Content.
    val currentUiState = uiState
    val listState = rememberLazyListState()
    val activity = LocalActivity.current as? AppCompatActivity

    // Keyed on the view model, so the same lambda instance reaches both error items across
    // recompositions.
    val onRetryClick = remember(viewModel) {
        { viewModel.dispatch(RetryClick) }
    }

    // Derived state from scroll position for top shadow
    val isScrolled by remember {
        // derivedStateOf only notifies readers when the boolean flips, not on every scroll pixel:
        // index 0 with offset 0 gives false, while index 0 with offset 5 or index 1 gives true.
        derivedStateOf {
            listState.firstVisibleItemIndex > 0 || listState.firstVisibleItemScrollOffset > 0
        }
    }

    LifecycleStartEffect(Unit) {
        // Runs each time the lifecycle reaches started, for example on return to the foreground,
        // so membership data is fetched again; the stop block is empty but the API requires it.
        viewModel.dispatch(RefreshPlusMembership)
        onStopOrDispose { }
    }

    // Modal rendering
    (currentUiState as? UiState.Content)?.modal?.let { modal ->
        val renderer = viewModel.modalRenderers.get(modal.id)
        // A modal shows only when its id has a registered renderer and get() returns an instance;
        // otherwise nothing is drawn for it.
        renderer?.get()?.DisplayModal(
            modal = modal,
            eventDispatcher = viewModel,
        )
    }

    // Content is padded for the status bar, while the Scaffold itself is padded for the navigation
    // bar.
    Scaffold(
        modifier = Modifier
            .fillMaxWidth()
            .windowInsetsPadding(
                WindowInsets.navigationBars,
            ),
        containerColor = JetThemeValues.colors.background,
        contentWindowInsets = WindowInsets.statusBars,
    ) { paddingValues ->
        CompositionLocalProvider(
            LocalIsLoading provides (uiState is UiState.Initial),
            sectionPaddingLocal provides paddingValues,
        ) {
            LazyColumn(
                modifier = Modifier.fillMaxWidth(),
                state = listState,
            ) {
                item {
                    // The toolbar is always the first list item, in the placeholder and error
                    // states too.
                    ToolbarPie2(
                        title = uiState.screenTitle,
                        isPlus = uiState.plusData.hasActivePlus(),
                        hideManage = uiState.plusData.hideManagementHubEnabled,
                        plusBenefits = uiState.plusData.activeBenefits,
                        onManagePlusClicked = {
                            viewModel.dispatch(ManagePlusMembershipClick)
                        },
                        onUnlockMoreBenefitsClicked = if (!uiState.plusData.hasActivePlus()) {
                            {
                            }
                        } else {
                            emptyAction
                        },
                    )
                }
                // The login and create-account row is shown only once real content exists, for a
                // guest. It never appears during the placeholder or error states.
                if (uiState is UiState.Content && !uiState.isLoggedIn) {
                    // animateItem lets this row animate as it enters or leaves the list when the
                    // login state or content changes.
                    item {
                        LoginOrCreateAccount(
                            onLogin = {
                                viewModel.dispatch(LoginClick)
                            },
                            onCreateAccount = {
                                viewModel.dispatch(
                                    CreateAccountClick,
                                )
                            },
                            showCashbackSubtitle = uiState.isCashbackEnabled,
                            modifier = Modifier.animateItem(),
                        )
                    }
                }
                // Initial and Content share one path, since Initial supplies the placeholder
                // sections through content().
                when (uiState) {
                    is UiState.Initial, is UiState.Content -> {
                        // The section lambda returns true only when the section id has a renderer
                        // whose get() yields an instance. Placeholder sections go through
                        // renderHeader, while real sections go through renderSection with the view
                        // model as the event dispatcher.
                        RewardsContent(
                            countryCode,
                            uiState.content(),
                            { section ->
                                viewModel.sectionRenderers[section.id]?.let { renderer ->
                                    when (currentUiState) {
                                        is UiState.Initial ->
                                            renderer.get()?.run { renderHeader(currentUiState) }

                                        is UiState.Content ->
                                            renderer.get()?.run { renderSection(currentUiState, viewModel) }

                                        else -> null
                                    }
                                } != null
                            },
                            {
                                // Tile clicks are ignored while the placeholder content is shown
                                viewModel.takeIf { uiState !is UiState.Initial }?.dispatch(TileClick(it))
                            },
                            {
                                viewModel.dispatch(WeldeTorClick(it))
                            },
                            { isCashbackSelected ->
                                if (isCashbackSelected) {
                                    // The boolean chooses between the two how-it-works modals;
                                    // both are opened on the activity and are skipped when it is
                                    // null.
                                    activity?.showCashbackHowItWorksModal()
                                } else {
                                    activity?.showTelleNiaHowItWorksModal()
                                }
                            },
                            {
                                viewModel.dispatch(ViewAllTelleNia)
                            },
                            {
                                viewModel.dispatch(FindAllWeldeTorRestaurants)
                            },
                            {
                                // Unlike onRetryClick, this lambda is created anew on each
                                // recomposition, but it dispatches the same action.
                                viewModel.dispatch(RetryClick)
                            },
                            { amount, currency ->
                                formatter.formatCurrency(amount, amount == 0.0, currency)
                            },
                            dateFormatter,
                        )
                    }

                    is UiState.GenericError -> {
                        // Each error state replaces the whole content with one full-width item
                        // whose retry dispatches RetryClick.
                        item {
                            SomethingWentWrongError(onRetryClick, Modifier.fillMaxWidth())
                        }
                    }

                    is UiState.NoInternet -> {
                        item {
                            NoInternetConnectionError(onRetryClick, Modifier.fillMaxWidth())
                        }
                    }
                }
            }
        }
    }

    // Top shadow shown once the list is scrolled
    JetBridgeTheme(true) {
        // A 2 dp divider in the surface colour fades in once isScrolled is true and fades out when
        // the list is back at the very top.
        AnimatedVisibility(
            visible = isScrolled,
            enter = fadeIn(),
            exit = fadeOut(),
        ) {
            HorizontalDivider(
                color = JetThemeValues.colors.surface,
                thickness = 2.dp,
            )
        }
    }

    // Report the string keys of the visible list items
    LaunchedEffect(listState) {
        // snapshotFlow emits whenever the set of visible items changes. Only keys that are Strings
        // are kept, and the list is dispatched even when it is empty.
        snapshotFlow { listState.layoutInfo.visibleItemsInfo }
            .map { visibleItems -> visibleItems.mapNotNull { it.key as? String } }
            .collect { visibleKeys ->
                viewModel.dispatch(BrazePromoViewed(visibleKeys))
            }
    }
}

/**
 * With a null activity, both kinds of event are dropped without notice.
 */
private fun handleNavigationEvent(
    activity: AppCompatActivity?,
    navigator: Navigator,
    navigationEvent: PlusNavigationEvent,
) {
    when (navigationEvent) {
        is PlusNavigationEvent.LaunchDestination -> {
            activity?.let {
                navigator.navigate(it, navigationEvent.destination)
            }
        }
        is PlusNavigationEvent.LaunchDeeplink -> {
            // Deep links go to the system as a view intent rather than through the navigator.
            activity?.openDeepLink(navigationEvent.url)
        }
    }
}

/**
 * Maps the state to list items: the placeholder sections for Initial, the loaded items for
 * Content, and an empty list for the error states.
 */
private fun UiState.content(): List<RewardItem<*>> = when (this) {
    is UiState.Initial -> SkeletonSections
    is UiState.Content -> content
    else -> emptyList()
}

private fun AppCompatActivity.openDeepLink(url: String) {
    try {
        val intent = Intent(Intent.ACTION_VIEW)
        // Uri.parse does not check the string, so a malformed URL shows up only as a failure to
        // resolve the intent.
        intent.data = Uri.parse(url)
        startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        // Only a missing handler is caught and logged here; any other exception from startActivity
        // still propagates to the caller.
        Logger.e("Rewards", "Failed to open deeplink $url: $e")
    }
}
