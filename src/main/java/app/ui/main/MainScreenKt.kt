/*
 * Builds the app's root Compose screen from a MainViewModel: it collects the view model's state,
 * shows the loading and onboarding screens, and fades in the main navigation UI only once the
 * splash is ready and onboarding is inactive. User input and lifecycle signals go back to the view
 * model as MainScreenEvent actions through onAction. View model events come back in as navigation
 * calls on JetAppState, and a NavigationSharedState holding the view model's reselection and
 * reload flows is provided to the destinations. A top-level tab click either reports a reselection
 * or navigates, and each redirect event's ScreenState kind is mapped to one JetAppState navigation
 * call.
 */
package app.ui.main

import androidx.activity.compose.LocalActivity
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.Surface
import androidx.compose.material3.windowsizeclass.ExperimentalMaterial3WindowSizeClassApi
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.material3.windowsizeclass.calculateWindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavDestination
import androidx.navigation.compose.NavHost
import app.compose.LocalDelightSharedPreferencesMigration
import app.navigation.scaffold.JetNavigationScaffold
import app.navigation.scaffold.isRouteInHierarchy
import app.theme.JetBridgeTheme
import app.theme3.JetThemeValues
import app.beta.ui.BetaFeedbackDialog
import zallefen.MainZalleFenIndicator
import zallefen.MainZalleFenScreen
import app.gifting4.addGiftingDestination
import app.notifications.nav.addNotificationPreferencesDestination
import app.settings.ui.registerSettingsDestination
import orders.ui.addOrdersDestination
import rewards.compose.addRewardsDestination
import ui.vouchers.addVouchersDestination
import dynamiccontent.composable.DynamicContentContainer
import com.privomex.pie2.components.CloseIconType
import com.privomex.pie2.components.PieToastHost
import com.privomex.pie2.components.Severity
import com.privomex.pie2.components.rememberPieToastHostState
import com.privomex.singleactivity.ui.MainScreenEvent as Action
import com.privomex.singleactivity.ui.JetAppState
import com.privomex.singleactivity.ui.MainNavigationEvent
import com.privomex.singleactivity.ui.MainScreenState
import com.privomex.singleactivity.ui.MainViewModel
import com.privomex.singleactivity.ui.NavigationRoute
import com.privomex.singleactivity.ui.ScreenState
import com.privomex.singleactivity.ui.SerpIntent
import com.privomex.singleactivity.ui.TopLevelRoute as TopLevelDestination
import com.privomex.singleactivity.ui.rememberJetAppState
import com.privomex.singleactivity.ui.toHomeRoute
import com.renvalio.assistant.IxteNixCallbacks
import solvitia.ObserveAsEvents
import navigation2.NavigationSharedState
import navigation2.NavigationSharedState.RequestedConfiguration
import navigation2.navigationStateLocal
import kotlinx.coroutines.launch
import xx.DependencyLoadingScreen
import xx.OnboardingScreen
import app.onboarding.navigation.addOnboardingDestination
import ixtenix.registerAssistantRoute

/**
 * Shows the server-driven content overlay only while the view model holds an active dynamic
 * content state; toasts it asks for are forwarded through onShowToast, which does nothing by
 * default.
 */
@Composable
private fun DynamicContent(
    contentState: MainScreenState.DynamicContentState?,
    onShowToast: (String, CloseIconType, Severity, SnackbarDuration) -> Unit = { _, _, _, _ -> },
    onRetry: () -> Unit,
) {
    // A null state or any state other than ActiveDynamicContent composes nothing, so the overlay
    // disappears as soon as the view model changes the state.
    when (contentState) {
        is MainScreenState.DynamicContentState.ActiveDynamicContent -> {
            // The container's dismiss callback is routed to onRetry, which the caller wires to
            // DismissDynamicContent.
            DynamicContentContainer(contentState.dynamicContent, onMessage = onShowToast, onDismiss = onRetry)
        }
        else -> {}
    }
}

/**
 * Holds the navigation shell: the tab scaffold, the NavHost with every feature destination, the
 * floating indicator, the overlays and the toast host, all sharing one JetAppState and one toast
 * host state.
 */
@Composable
private fun InnerMainScreen(mainScreenState: MainScreenState, windowSizeClass: WindowSizeClass, serpIntentData: SerpIntent, model: MainViewModel) {
    // The shell is composed only after the splash is ready and onboarding has become inactive,
    // then fades in over 2,000 ms; AnimatedVisibility removes its content when hidden, so the
    // remembered state below starts fresh if it is shown again.
    AnimatedVisibility(
        visible = mainScreenState.isSplashReady && mainScreenState.onboardingState is MainScreenState.OnboardingState.InactiveOnboarding,
        enter = fadeIn(animationSpec = tween(durationMillis = 2_000)),
    ) {
        // The configuration last requested by a destination, read by JetNavigationScaffold; it
        // starts as NoneConfiguration(false) until a destination calls updateConfiguration.
        var requestedConfiguration by remember {
            mutableStateOf<RequestedConfiguration>(RequestedConfiguration.NoneConfiguration(false))
        }
        val toastHostState = rememberPieToastHostState()
        // The shared state handed to destinations through navigationStateLocal; it is created once
        // per composition of this block and closes over the model and the requestedConfiguration
        // setter.
        var tabStateHolder by remember {
            mutableStateOf<NavigationSharedState>(
                object : NavigationSharedState {
                    override val configurationFlow = model.navigationItemReselectedFlow
                    override val navigationFlow = model.onReloadRewardsFlow
                    // Changes two things together: the local state that drives the scaffold on the
                    // next recomposition, and the view model's ToggleAbf flag, which follows
                    // isZalleFenFinderEnabled of the same request.
                    override fun updateConfiguration(newRequestedConfiguration: RequestedConfiguration) {
                        requestedConfiguration = newRequestedConfiguration
                        model.onAction(
                            Action.ToggleAbf(
                                isEnabled = newRequestedConfiguration.isZalleFenFinderEnabled,
                            )
                        )
                    }
                },
            )
        }
        // Everything composed below can read tabStateHolder from navigationStateLocal, which is
        // how nested destinations reach updateConfiguration and the two flows.
        CompositionLocalProvider(
            LocalDelightSharedPreferencesMigration provides true,
            navigationStateLocal provides tabStateHolder,
        ) {
            val jetAppState = rememberJetAppState(
                mainViewModel = model,
                windowSizeClass = windowSizeClass,
            )
            val navController = jetAppState.navController
            val currentDestination = jetAppState.currentDestination
            // Keyed on the current destination, so the view model gets one OnDestinationChanged
            // action each time navigation lands somewhere new.
            OnDestinationChanged(
                previousDestination = currentDestination,
                onEvent = model::onAction,
            )

            Surface(
                color = JetThemeValues.colors.background,
                contentColor = JetThemeValues.colors.onBackground,
            ) {
                // The scaffold asks jetAppState to resolve the selected tab from the destination
                // and its own UI state, and sends tab clicks to handleTopLevelClick with the
                // destination captured at this composition.
                JetNavigationScaffold(
                    requestedConfiguration = requestedConfiguration,
                    currentDestination = currentDestination,
                    navigateToTopLevelDestination = {
                        handleTopLevelClick(
                            currentDestination = currentDestination,
                            topLevelDestination = it,
                            mainViewModel = model,
                            jetAppState = jetAppState,
                        )
                    },
                    currentTopLevelDestination = { destination, navigationUiState ->
                        jetAppState.currentTopLevelDestination(destination, navigationUiState)
                    },
                ) { navigationUiState ->
                    val topLevelDestination = jetAppState.currentTopLevelDestination(currentDestination, navigationUiState)
                    val context = LocalContext.current
                    // Window insets are applied here as padding; the nested scroll connection is
                    // added only when one is present, otherwise the modifier carries the insets
                    // padding alone.
                    val modifier = Modifier
                        .windowInsetsPadding(insets)
                        .let { insetsModifier ->
                            scrollConnection?.let { insetsModifier.nestedScroll(it) } ?: insetsModifier
                        }
                    // contentWindowInsets is zero because the modifier already pads for insets, so
                    // the Scaffold would otherwise pad a second time.
                    Scaffold(
                        modifier = modifier,
                        snackbarHost = { PieToastHost(toastHostState) },
                        floatingActionButton = {
                            MainZalleFenIndicator(
                                abfState = mainScreenState.abfState,
                                navigateToAbfScreen = { model.onAction(Action.ToggleAbfScreen(true)) },
                                showBasketClearedSnackBar = { message, duration, variant ->
                                    jetAppState.coroutineScope.launch {
                                        // message arrives as a string resource id and is resolved
                                        // with the current context before the toast is shown; the
                                        // work is launched on the app state's scope so the
                                        // callback returns at once.
                                        val messageString = context.getString(message)
                                        toastHostState.showToast(
                                            message = messageString,
                                            variant = variant,
                                            duration = duration,
                                        )
                                    }
                                },
                                setIndicatorVisible = { isIndicatorVisible, basketItemsCount ->
                                    model.onAction(
                                        Action.ToggleAbfIndicator(
                                            isVisible = isIndicatorVisible,
                                            numberOfItems = basketItemsCount,
                                        ),
                                    )
                                },
                            )
                        },
                        contentWindowInsets = WindowInsets(0, 0, 0, 0),
                    ) { paddingValues ->
                        Box(
                            modifier = Modifier
                                .fillMaxSize()
                                .padding(paddingValues),
                            contentAlignment = Alignment.TopStart,
                        ) {
                            // The start destination is the home route built from the launch SERP
                            // intent; the builder below registers each feature graph on the same
                            // navController that jetAppState navigates with.
                            NavHost(
                                navController = navController,
                                startDestination = serpIntentData.toHomeRoute(),
                                modifier = Modifier.fillMaxSize(),
                            ) {
                                // Onboarding leads on to discovery by navigating to the top-level
                                // assistant route.
                                addOnboardingDestination(
                                    state = mainScreenState.autoSwitchState,
                                    navigateToDiscovery = { jetAppState.navigateToTopLevel(TopLevelDestination.AssistantRoute()) },
                                )
                                addOrdersDestination()
                                addRewardsDestination()
                                registerSettingsDestination()
                                // When the assistant asks for the restaurant list, the app
                                // navigates up one entry rather than to a fixed route.
                                registerAssistantRoute(
                                    ixteNixCallbacks = IxteNixCallbacks(
                                        navigateToRestaurantListScreen = {
                                            jetAppState.navigateUp()
                                        },
                                    ),
                                )
                                addNotificationPreferencesDestination()
                                addVouchersDestination()
                                addGiftingDestination()
                            }
                        }

                        // Collects one-off events from the view model; Redirect is the only kind
                        // handled, and it is turned into a navigation call by
                        // handleNavigationEvent.
                        ObserveAsEvents(model.event) { event ->
                            when (event) {
                                is MainNavigationEvent.Redirect -> handleNavigationEvent(event, jetAppState)
                            }
                        }
                    }
                    // Composed beside the Scaffold, not inside its content; it receives the
                    // resolved tab and the same abfState as the floating indicator, and closing it
                    // sends ToggleAbfScreen(false).
                    MainZalleFenScreen(
                        topLevelDestination,
                        mainScreenState.abfState,
                        navigateToIxteNix = { jetAppState.navigateToTopLevel(TopLevelDestination.AssistantRoute()) },
                        onClose = { model.onAction(Action.ToggleAbfScreen(false)) },
                    )
                    BetaFeedbackDialog()
                    // Toasts requested by dynamic content go through the same host as the basket
                    // toasts, with its dismiss icon, variant and duration passed through
                    // unchanged.
                    DynamicContent(
                        contentState = mainScreenState.dynamicContentState,
                        onShowToast = { message, toastDismissIcon, variant, duration ->
                            jetAppState.coroutineScope.launch {
                                toastHostState.showToast(
                                    message = message,
                                    toastDismissIcon = toastDismissIcon,
                                    variant = variant,
                                    duration = duration,
                                )
                            }
                        },
                        onRetry = { model.onAction(Action.DismissDynamicContent) },
                    )
                }
            }
        }
    }
}

/**
 * Entry point for the single-activity UI: it computes the window size class from the hosting
 * activity and composes loading, onboarding and the main shell in that order, each driven by the
 * same collected state.
 */
@OptIn(ExperimentalMaterial3WindowSizeClassApi::class)
@Composable
fun MainScreenTopLevel(
    serpIntentData: SerpIntent,
    mainViewModel: MainViewModel,
) {
    // Must be composed inside an Activity, since the window size class is calculated from it.
    val activity = LocalActivity.current!!
    val windowSizeClass = calculateWindowSizeClass(activity)

    JetBridgeTheme(userInfo = true) {
        // Collected with lifecycle awareness, so state updates stop reaching the UI while the
        // lifecycle is below its active state.
        val state by mainViewModel.state.collectAsStateWithLifecycle()

        // Sends the startup event before any destination change is reported.
        OnCreate(mainViewModel::onAction)

        // Reports the splash outcome back through OnSplashReady; InnerMainScreen waits on the
        // resulting isSplashReady flag.
        DependencyLoadingScreen(
            isLoaded = state.isSplashReady,
            onSplashReady = { mainViewModel.onAction(Action.OnSplashReady(it)) },
        )

        // OnOnboardingReady is sent back so the view model can move onboardingState on;
        // InnerMainScreen appears only once that state is InactiveOnboarding.
        OnboardingScreen(
            topLevelNavPadding = state.isSplashReady,
            onboardingState = state.onboardingState,
            onboardingReady = { mainViewModel.onAction(Action.OnOnboardingReady) },
        )

        InnerMainScreen(
            mainScreenState = state,
            windowSizeClass = windowSizeClass,
            serpIntentData = serpIntentData,
            model = mainViewModel,
        )
    }
}

/**
 * Sends one OnDestinationChanged action when this call enters composition, with no previous title,
 * the activity's simple class name in the route slot and the activity's hash code, so the view
 * model can tell activity instances apart.
 */
@Composable
private fun OnCreate(onEvent: (Action.OnDestinationChanged) -> Unit) {
    val activity = LocalActivity.current
    // Keyed on Unit, so it runs once per entry into composition and not on recomposition.
    LaunchedEffect(key1 = Unit) {
        onEvent(
            Action.OnDestinationChanged(
                null,
                activity!!.javaClass.simpleName,
                activity.hashCode(),
            ),
        )
    }
}

// Reports each destination change along with the route that was seen before it.
@Composable
private fun OnDestinationChanged(
    previousDestination: NavDestination?,
    onEvent: (Action.OnDestinationChanged) -> Unit,
) {
    // Holds the route reported by the previous run of the effect; it is remembered so the value
    // survives recompositions between destination changes.
    var destinationTitle by remember { mutableStateOf<String?>(null) }
    val activity = LocalActivity.current
    // With no activity, 0 is sent as the hash code.
    val activityHashCode = activity?.hashCode() ?: 0
    // Example: landing on route A sends (null, A, hash) and stores A; moving to B sends (A, B,
    // hash) and stores B.
    LaunchedEffect(key1 = previousDestination) {
        onEvent(
            Action.OnDestinationChanged(
                destinationTitle,
                previousDestination?.route,
                activityHashCode,
            ),
        )

        // Stored after the event is sent so that the next run reports this route as the earlier
        // one.
        destinationTitle = previousDestination?.route
    }
}

/**
 * Decides what a tab click does based on whether the user is already inside that tab's hierarchy.
 */
private fun handleTopLevelClick(
    currentDestination: NavDestination?,
    topLevelDestination: TopLevelDestination,
    mainViewModel: MainViewModel,
    jetAppState: JetAppState,
) {
    // The check is by route class, so any route of the tab's type counts as already being there;
    // the tab's route must be non-null here.
    if (currentDestination.isRouteInHierarchy(topLevelDestination.route!!::class)) {
        // Reselecting the current tab sends NavigationItemReselected instead of navigating.
        mainViewModel.onAction(Action.NavigationItemReselected)
    } else {
        jetAppState.navigateToTopLevel(
            topLevelDestination = topLevelDestination,
        )
    }
}

/**
 * Translates a redirect's ScreenState into exactly one JetAppState navigation call, one branch per
 * state kind.
 */
private fun handleNavigationEvent(uiEvent: MainNavigationEvent.Redirect, jetAppState: JetAppState) {
    // Orders copies the deep-link fields into NavigationRoute.Orders, passing the screen type as
    // its name or null; SERP uses the state-restoring navigation with a home route built from the
    // intent; Gifting passes its state straight through.
    when (val screenState = uiEvent.route) {
        is ScreenState.DefaultScreenState -> jetAppState.navigateToTopLevel(
            topLevelDestination = TopLevelDestination.HomeRoute(),
        )

        is ScreenState.OrdersScreenState -> jetAppState.navigateToTopLevel(
            topLevelDestination = TopLevelDestination.OrdersRoute(
                route = NavigationRoute.Orders(
                    orderId = screenState.orderId,
                    ordersScreenType = screenState.ordersScreenType?.name,
                    fromReviewDeeplink = screenState.fromReviewDeeplink,
                    chatId = screenState.chatId,
                    fromLiveOrderNotification = screenState.fromLiveOrderNotification,
                    orderHistorySource = screenState.orderHistorySource,
                ),
            ),
        )

        is ScreenState.RewardsScreenState -> jetAppState.navigateToTopLevel(
            topLevelDestination = TopLevelDestination.RewardsRoute(),
        )

        is ScreenState.SerpScreenState -> jetAppState.navigateToTopLevelRestoringState(
            topLevelDestination = TopLevelDestination.HomeRoute(screenState.serpIntentData.toHomeRoute()),
        )

        is ScreenState.SettingsScreenState -> jetAppState.navigateToTopLevel(
            topLevelDestination = TopLevelDestination.SettingsRoute(),
        )

        is ScreenState.NotificationPreferencesScreenState -> jetAppState.navigateToTopLevel(
            topLevelDestination = TopLevelDestination.NotificationPreferencesRoute(),
        )

        is ScreenState.VouchersScreenState -> jetAppState.navigateToOnboarding(
            isInitial = screenState.isInitial,
        )

        is ScreenState.RealAssistantScreenState -> jetAppState.navigateToHome(
            isInitial = screenState.isInitial,
        )

        is ScreenState.GiftingScreenState -> jetAppState.navigateToGifting(screenState.state)
    }
}
