package com.privomex.rewards.screen.composable

import accessors.accessCountryCode
import accessors.accessMoneyFormatter
import accessors.accessNavigator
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
import callbacks.emptyAction
import com.privomex.brazepromotions.BrazePromoViewed
import com.privomex.rewards.screen.RewardsViewModel
import com.privomex.tellenia.shared.info.composable.showCashbackHowItWorksModal
import com.privomex.tellenia.shared.info.composable.showTelleNiaHowItWorksModal
import configuration.LocalConfigurationStore
import configuration.RequestConfiguration
import configuration.ScreenConfiguration
import app.config2.CountryCode
import errorscreens.NoInternetConnectionError
import errorscreens.SomethingWentWrongError
import flowevents.ObserveAsEvents
import java.time.Instant
import kotlinx.coroutines.flow.map
import logging.Logger
import currency.CurrencyFormatter
import app.nav.core.Navigator
import rewardsections.LoadStatus
import rewards3.RewardItem
import app.plus.state.CreateAccountClick
import app.plus.state.FindAllWeldeTorRestaurants
import app.plus.state.LoginClick
import app.plus.state.ManagePlusMembershipClick
import app.plus.state.RefreshPlusMembership
import app.plus.state.RetryClick
import rewardsevents.WeldeTorClick
import rewardsevents.TileClick
import app.plus.state.ViewAllTelleNia
import app.plus.PlusNavigationEvent
import app.plus.UiState
import rewardsstate.isPlusRewardsEnabled
import sectionlayout.LocalSectionPadding
import stampcarddate.createWeldeTorDateFormatter
import app.theme3.JetThemeValues
import app.wallet.WalletItem
import wallet.WalletSection

// True while the placeholder content is shown
internal val LocalIsLoading = staticCompositionLocalOf { false }

// Placeholder content shown before the first real content arrives
private val SkeletonSections: List<WalletSection> = listOf(
    WalletSection(
        "skeleton-tiles",
        0.0,
        listOf(
            WalletItem.Credit.TelleNia("skeleton-tellenia-credit", 0, LoadStatus.Success, "", 0),
            WalletItem.AccountCredit("skeleton-account-credit", 1, LoadStatus.Success, "", 0.0),
            WalletItem.LanraLia("jet-pay", 2, LoadStatus.Success, "", 0.0, null),
        ),
    ),
)

/**
 * Exposes the private local so other files can read or provide the loading flag.
 */
fun getLocalIsLoading(): ProvidableCompositionLocal<Boolean> = LocalIsLoading

@OptIn(ExperimentalMaterial3WindowSizeClassApi::class)
@Composable
fun RewardsTopLevel(
    modifier: Modifier = Modifier,
) {
    // calculateWindowSizeClass needs an Activity, so nothing is drawn without one.
    val activity = LocalActivity.current ?: return

    JetBridgeTheme(true, windowSizeClass = calculateWindowSizeClass(activity)) {
        RequestConfiguration(ScreenConfiguration.Screen.Options(false))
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
    // Null when the host is not an AppCompatActivity. Navigation events and the how-it-works
    // modals are then silently skipped.
    val activity = LocalActivity.current as? AppCompatActivity
    val configurations = LocalConfigurationStore.current.configurations

    // The factory runs only when the view model is first created; later compositions reuse it with
    // the configurations captured then.
    val viewModel = hiltViewModel<RewardsViewModel, RewardsViewModel.Factory> { factory ->
        factory.create(configurations)
    }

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
fun RewardsScreen(
    viewModel: RewardsViewModel,
    countryCode: CountryCode = accessCountryCode(),
    formatter: CurrencyFormatter = accessMoneyFormatter(),
    dateFormatter: (Instant) -> String = createWeldeTorDateFormatter(),
) {
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // Copied into a plain local so the casts below can narrow it; the delegated `uiState` cannot
    // be smart-cast.
    val currentUiState = uiState
    val listState = rememberLazyListState()
    val activity = LocalActivity.current as? AppCompatActivity

    // Keyed on the view model so both error screens get the same lambda instance across
    // recompositions.
    val onRetryClick = remember(viewModel) {
        { viewModel.dispatch(RetryClick) }
    }

    // Derived state from scroll position for top shadow
    val isScrolled by remember {
        derivedStateOf {
            // The offset check covers the case where the first item is still item 0 but partly
            // scrolled off.
            listState.firstVisibleItemIndex > 0 || listState.firstVisibleItemScrollOffset > 0
        }
    }

    // Refreshes membership every time the screen reaches STARTED, including when returning from
    // another screen. There is nothing to undo on stop.
    LifecycleStartEffect(Unit) {
        viewModel.dispatch(RefreshPlusMembership)
        onStopOrDispose { }
    }

    // Modal rendering
    (currentUiState as? UiState.Content)?.modal?.let { modal ->
        val renderer = viewModel.modalRenderers.get(modal.id)
        // If no renderer is registered for the modal id, or its provider yields null, no modal is
        // drawn.
        renderer?.get()?.DisplayModal(
            modal = modal,
            viewModel = viewModel,
        )
    }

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
            LocalSectionPadding provides paddingValues,
        ) {
            LazyColumn(
                modifier = Modifier.fillMaxWidth(),
                state = listState,
            ) {
                item {
                    ToolbarPie2(
                        toolbarTitle = uiState.screenTitle,
                        isPlusRewardsEnabled = uiState.plusData.isPlusRewardsEnabled(),
                        isUsersPlusActive = uiState.plusData.isActive,
                        benefits = uiState.plusData.benefits,
                        onPieClick = {
                            viewModel.dispatch(ManagePlusMembershipClick)
                        },
                        onLearnMoreClick = if (uiState.plusData.hasNone) {
                            {
                            }
                        } else {
                            emptyAction()
                        },
                    )
                }
                // The login and create-account row is shown only once real content exists and
                // cashback is off. It never appears during the placeholder or error states.
                if (uiState is UiState.Content && !uiState.isCashbackEnabled) {
                    item {
                        LoginOrCreateAccount(
                            onLoginClick = {
                                viewModel.dispatch(LoginClick)
                            },
                            onCreateAccountClick = {
                                viewModel.dispatch(
                                    CreateAccountClick,
                                )
                            },
                            isLoggedIn = uiState.isLoggedIn,
                            modifier = Modifier.animateItem(),
                        )
                    }
                }
                when (uiState) {
                    is UiState.Initial, is UiState.Content -> {
                        rewardsScreenContent(
                            countryCode,
                            uiState.content(),
                            { section ->
                                viewModel.sectionRenderers[section.id]?.let { renderer ->
                                    when (currentUiState) {
                                        is UiState.Initial ->
                                            renderer.get()?.renderSectionHeader(this, currentUiState)

                                        is UiState.Content ->
                                            renderer.get()?.addSectionContent(this, currentUiState, viewModel)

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
                                viewModel.dispatch(RetryClick)
                            },
                            { amount, currency ->
                                formatter.formatCurrency(amount, amount == 0.0, currency)
                            },
                            dateFormatter,
                        )
                    }

                    is UiState.GenericError -> {
                        item {
                            SomethingWentWrongError(onRetryClick, Modifier.fillMaxWidth())
                        }
                    }

                    is UiState.NoInternetConnectionError -> {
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
        // Emitted after the Scaffold, so inside the parent Box it is drawn over the top edge of
        // the list.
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
        // Emits whenever the visible item set or its layout changes, so the same key list can be
        // dispatched again while scrolling. Items whose key is not a String are dropped from the
        // report.
        snapshotFlow { listState.layoutInfo.visibleItemsInfo }
            .map { visibleItems -> visibleItems.mapNotNull { it.key as? String } }
            .collect { visibleKeys ->
                viewModel.dispatch(BrazePromoViewed(visibleKeys))
            }
    }
}

/**
 * Both branches need an activity; with a null activity the event is dropped.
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
            activity?.openDeepLink(navigationEvent.url)
        }
    }
}

/**
 * Initial maps to the placeholder sections, so the list has rows before any data arrives. Error
 * states contribute no rows.
 */
private fun UiState.content(): List<RewardItem<*>> = when (this) {
    is UiState.Initial -> SkeletonSections
    is UiState.Content -> content
    else -> emptyList()
}

/**
 * Uri.parse does not validate the string. A URL no installed app can handle is logged instead of
 * crashing the screen.
 */
private fun AppCompatActivity.openDeepLink(url: String) {
    try {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(url)
        startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        Logger.e("Rewards", "Failed to open deeplink $url: $e")
    }
}
