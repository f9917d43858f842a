/*
 * Picks and draws the app's top-level navigation (a bottom bar, a side rail, a permanent drawer,
 * or nothing) from the window's size class, posture and width, combined with the configuration the
 * current screen requests. JetNavigationScaffold collects NavigationUiState from a Hilt view model
 * and passes it, with the view model's tracking callbacks, to InnerJetNavigationScaffold. That
 * function chooses the layout type, derives matching window insets and lets
 * NavigationSuiteScaffoldLayout place the chosen suite next to the content. In every variant an
 * item is selected when the current destination's hierarchy holds its route class, and a click
 * reports a tracking event before it navigates. The floating bar style is drawn over the content
 * instead of inside the suite, and labels and badges keep 12sp whatever the user's font scale.
 */
package app.navigation.scaffold

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.DrawerDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarDefaults
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationDrawerItem
import androidx.compose.material3.NavigationRail
import androidx.compose.material3.NavigationRailDefaults
import androidx.compose.material3.NavigationRailItem
import androidx.compose.material3.PermanentDrawerSheet
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.adaptive.WindowAdaptiveInfo
import androidx.compose.material3.adaptive.currentWindowAdaptiveInfo
import androidx.compose.material3.adaptive.currentWindowSize
import androidx.compose.material3.adaptive.navigationsuite.NavigationSuiteScaffoldLayout
import androidx.compose.material3.adaptive.navigationsuite.NavigationSuiteType
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.Hyphens
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.toSize
import androidx.compose.ui.zIndex
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavDestination
import androidx.navigation.NavDestination.Companion.hasRoute
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.window.core.layout.WindowHeightSizeClass
import androidx.window.core.layout.WindowSizeClass
import androidx.window.core.layout.WindowWidthSizeClass
import com.privomex.pie2.components.BottomNavigationItem
import com.privomex.pie2.components.BottomNavigationScrollBehavior
import com.privomex.pie2.components.BottomNavigationVariant
import com.privomex.pie2.components.IconContent
import com.privomex.pie2.components.PieBottomNavigation
import com.privomex.pie2.components.painterRes
import com.privomex.singleactivity.ui.TopLevelRoute
import com.privomex.singleactivity.ui.navigation.NavigationComponentsViewModel
import com.privomex.singleactivity.ui.navigation.NavigationItem
import com.privomex.singleactivity.ui.navigation.NavigationItem.BrandPlusNavigationItem
import com.privomex.singleactivity.ui.navigation.NavigationItem.HomeNavigationItem
import com.privomex.singleactivity.ui.navigation.NavigationItem.OrdersNavigationItem
import com.privomex.singleactivity.ui.navigation.NavigationItem.SettingsNavigationItem
import app.linkify.UiText
import app.linkify.asString
import app.navigation.bar.BottomBarStyle
import app.navigation.bar.NavigationUiState
import navigation2.BottomConfiguration
import navigation2.NavigationSharedState.RequestedConfiguration
import navigation2.NavigationSharedState.RequestedConfiguration.DefaultConfiguration
import navigation2.NavigationSharedState.RequestedConfiguration.NoneConfiguration
import app.theme.JetBridgeTheme
import app.theme3.JetThemeValues
import navigation3.NavigationType
import navigation3.toNavigationType
import kotlin.reflect.KClass

/**
 * Walks from the destination up through its enclosing graphs, so a nested screen still marks its
 * top-level item selected. A null destination gives a null sequence, and the == true check turns
 * that into false.
 */
fun NavDestination?.isRouteInHierarchy(route: KClass<*>): Boolean {
    return this?.hierarchy?.any { it.hasRoute(route) } == true
}

/**
 * True when either dimension is compact, for example a phone in portrait (compact width) or in
 * landscape (compact height). Both cases send the layout to the bottom bar.
 */
private fun WindowSizeClass.isTableTopPosture(): Boolean {
    return windowWidthSizeClass == WindowWidthSizeClass.COMPACT ||
        windowHeightSizeClass == WindowHeightSizeClass.COMPACT
}

/**
 * Resolves the suite type in two stages. The window alone picks a candidate, and then the
 * requested configuration may replace it with None.
 */
@Composable
private fun getNavLayoutType(
    requestedConfiguration: RequestedConfiguration,
    windowAdaptiveInfo: WindowAdaptiveInfo,
    windowSize: DpSize
): NavigationSuiteType {
    // Order matters here: the bar check runs first, so a compact or tabletop window never reaches
    // the drawer or rail branches.
    val layoutType = when {
        windowAdaptiveInfo.windowPosture.isTabletop || windowAdaptiveInfo.windowSizeClass.isTableTopPosture() ->
            NavigationSuiteType.NavigationBar

        // Both conditions must hold. An expanded window 1000dp wide falls through to the rail,
        // while one 1280dp wide gets the drawer.
        windowAdaptiveInfo.windowSizeClass.windowWidthSizeClass == WindowWidthSizeClass.EXPANDED &&
            windowSize.width >= 1200.dp -> {
            // Use the nav drawer on expanded windows if there is enough width.
            NavigationSuiteType.NavigationDrawer
        }

        else -> NavigationSuiteType.NavigationRail
    }
    // NoneConfiguration always hides navigation. BottomConfiguration hides only the bar, so on a
    // phone it yields None while a tablet keeps its rail or drawer.
    return when (requestedConfiguration) {
        is DefaultConfiguration -> layoutType
        is NoneConfiguration -> NavigationSuiteType.None
        is BottomConfiguration -> {
            // Hides the navigation bar, the other navigation types stay as they are.
            if (layoutType == NavigationSuiteType.NavigationBar) NavigationSuiteType.None else layoutType
        }
    }
}

@Composable
private fun getNonScaledSp(sp: Int): TextUnit {
    // The density carries the user's system font scale, which sp values are multiplied by when
    // drawn.
    val currentDensity = LocalDensity.current
    // Dividing by the font scale cancels it. With sp = 12 and a font scale of 1.5 this returns
    // 8sp, which renders the same size as 12sp at a scale of 1.
    return (sp / currentDensity.fontScale).sp
}

@Composable
private fun TextStyle.withNonScalableFontSize(
    fontSize: Int
): TextStyle {
    // Keeps every other attribute of the theme style and only pins the size, so navigation labels
    // do not grow with accessibility font settings.
    return copy(fontSize = getNonScaledSp(fontSize))
}

@Composable
private fun windowInsets(navLayoutType: NavigationSuiteType): WindowInsets {
    // Each suite consumes only the edge it sits on, which leaves the other sides to the content.
    return when (navLayoutType) {
        // The bar lies along the bottom, so only bottom insets apply.
        NavigationSuiteType.NavigationBar -> NavigationBarDefaults.windowInsets.only(WindowInsetsSides.Bottom)
        NavigationSuiteType.NavigationRail -> NavigationRailDefaults.windowInsets.only(WindowInsetsSides.Left)
        // Rail and drawer both sit on the left edge and take left insets only.
        NavigationSuiteType.NavigationDrawer -> DrawerDefaults.windowInsets.only(WindowInsetsSides.Left)
        else -> WindowInsets.navigationBars
    }
}

/**
 * [InnerJetNavigationScaffold] creates the root scaffold based on the provided parameters.
 * It attaches the Windows Insets if needed, and sets up the navigation suites.
 *
 * @param requestedConfiguration [RequestedConfiguration] The current navigation configuration being requested.
 * @param navigationUiState [NavigationUiState] The UI state holding current navigation values.
 * @param currentDestination [NavDestination] The current destination, used to mark the selected navigation item.
 * @param navigateToTopLevelDestination A callback that triggers navigation to a specific destination.
 * @param trackNavigationView A callback that triggers a tracking event for a navigation type.
 * @param trackNavigationSelected A callback that triggers a tracking event when a NavigationItem is selected.
 * @param currentTopLevelDestination Composable function resolving the current top level destination.
 * @param content Main content of the app, wrapped in a Scaffold to provide auto-Rail/Bar navigation.
 */
@Composable
fun InnerJetNavigationScaffold(
    requestedConfiguration: RequestedConfiguration,
    navigationUiState: NavigationUiState,
    currentDestination: NavDestination?,
    navigateToTopLevelDestination: (TopLevelRoute) -> Unit,
    trackNavigationView: (NavigationType, TopLevelRoute?) -> Unit,
    trackNavigationSelected: (NavigationType, NavigationItem) -> Unit,
    currentTopLevelDestination: @Composable ((NavDestination?, NavigationUiState) -> TopLevelRoute?),
    content: @Composable NavigationContentInsets.(NavigationUiState) -> Unit
) {
    // Posture, size classes and pixel size are all read on every recomposition, so rotating or
    // folding the device can switch the suite type.
    val windowAdaptiveInfo = currentWindowAdaptiveInfo()
    // currentWindowSize returns pixels, and toDpSize needs the density receiver to turn them into
    // dp for the 1200dp and drawer-width thresholds.
    val windowSize = with(LocalDensity.current) {
        currentWindowSize().toSize().toDpSize()
    }
    // This single value drives the insets, the tracking event and which suite branch is drawn
    // below.
    val navLayoutType = getNavLayoutType(requestedConfiguration, windowAdaptiveInfo, windowSize)
    val insets = windowInsets(navLayoutType)
    // Resolved by the caller's composable. It may be null, and a null is passed straight to the
    // tracking callback.
    val topLevelDestination = currentTopLevelDestination(currentDestination, navigationUiState)
    // The effect runs on first composition and again whenever the layout type or the top-level
    // route changes. A recomposition with the same pair does not send a duplicate event.
    LaunchedEffect(
        key1 = navLayoutType,
        key2 = topLevelDestination,
    ) {
        //Sending the track event when the navigation type changes or the route is updated
        trackNavigationView(navLayoutType.toNavigationType(), topLevelDestination)
    }

    // The navigationSuiteType argument tells the layout where to place the suite relative to the
    // content. It must match the branch chosen inside the lambda.
    NavigationSuiteScaffoldLayout(
        navigationSuite = {
            when (navLayoutType) {
                // For the floating style this composes nothing, because that bar is drawn inside
                // the content slot below.
                NavigationSuiteType.NavigationBar -> {
                    JetBottomNavigationBar(
                        navigationUiState = navigationUiState,
                        currentDestination = currentDestination,
                        navigateToTopLevelDestination = navigateToTopLevelDestination,
                        trackNavigationSelected = trackNavigationSelected
                    )
                }

                // The drawer alone needs the window size, to work out its width.
                NavigationSuiteType.NavigationDrawer -> {
                    PermanentNavigationDrawerContent(
                        navigationUiState = navigationUiState,
                        currentDestination = currentDestination,
                        navigateToTopLevelDestination = navigateToTopLevelDestination,
                        trackNavigationSelected = trackNavigationSelected,
                        windowSize = windowSize,
                    )
                }

                // The when has no branch for None, so in that case the suite slot stays empty and
                // the content fills the window.
                NavigationSuiteType.NavigationRail -> {
                    JetNavigationRail(
                        navigationUiState = navigationUiState,
                        currentDestination = currentDestination,
                        navigateToTopLevelDestination = navigateToTopLevelDestination,
                        trackNavigationSelected = trackNavigationSelected
                    )
                }
            }
        },
        navigationSuiteType = navLayoutType,
    ) {
        // The floating bar is drawn over the content instead of inside the navigation suite.
        if (navigationUiState.style == BottomBarStyle.Floating && navLayoutType == NavigationSuiteType.NavigationBar) {
            // The insets are applied as padding here because the empty suite slot does not reserve
            // any space for the floating bar.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(insets.asPaddingValues()),
                contentAlignment = Alignment.TopStart
            ) {
                // The same behavior object goes to the bar and to the content's insets, so the
                // content's nested scrolling can drive the bar.
                val scrollBehavior = BottomNavigationScrollBehavior.default()
                // zIndex(1f) is needed because the content is composed after the bar in the same
                // Box. Without it the content would draw over the bar.
                PieFloatingBottomNavigationBar(
                    navigationItems = navigationUiState.items,
                    currentDestination = currentDestination,
                    navigateToTopLevelDestination = navigateToTopLevelDestination,
                    trackNavigationSelected = trackNavigationSelected,
                    scrollBehavior = scrollBehavior,
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .zIndex(1f)
                )
                // The second constructor argument exposes the bar's nestedScrollConnection to the
                // content. The non-floating path below passes only the insets.
                content(NavigationContentInsets(insets, scrollBehavior.nestedScrollConnection), navigationUiState)
            }
        } else {
            // Docked and default bars, rails, drawers and None all take this path. Here the layout
            // itself reserves space for the suite.
            content(NavigationContentInsets(insets), navigationUiState)
        }
    }
}

/**
 * Maps the bar style to a composable. Only Docked and Default draw anything from inside the suite
 * slot.
 */
@Composable
private fun JetBottomNavigationBar(
    navigationUiState: NavigationUiState,
    currentDestination: NavDestination?,
    navigateToTopLevelDestination: (TopLevelRoute) -> Unit,
    trackNavigationSelected: (NavigationType, NavigationItem) -> Unit
) {
    when (navigationUiState.style) {
        BottomBarStyle.Docked, BottomBarStyle.Default -> {
            JetLegacyBottomNavigationBar(
                navigationUiState = navigationUiState,
                currentDestination = currentDestination,
                navigateToTopLevelDestination = navigateToTopLevelDestination,
                trackNavigationSelected = trackNavigationSelected
            )
        }

        BottomBarStyle.Floating -> {
            // Drawn together with the content in InnerJetNavigationScaffold
        }
    }
}

/**
 * A standard Material navigation bar with one item per NavigationUiState entry, shown in list
 * order.
 */
@Composable
private fun JetLegacyBottomNavigationBar(
    navigationUiState: NavigationUiState,
    currentDestination: NavDestination?,
    navigateToTopLevelDestination: (TopLevelRoute) -> Unit,
    trackNavigationSelected: (NavigationType, NavigationItem) -> Unit
) {
    NavigationBar(
        modifier = Modifier
            .fillMaxWidth()
            .testTag("TAG_JET_NAVIGATION_BAR"),
        containerColor = NavigationDefaults.navigationContainerColor(),
        contentColor = NavigationDefaults.navigationContentColor(),
    ) {
        navigationUiState.items.forEach { navigationItem ->
            val topLevelDestination = navigationItem.topLevelDestination
            // The !! means each item's topLevelDestination must carry a non-null route. Its class
            // is what gets matched against the destination hierarchy.
            val currentDestinationSelected = currentDestination.isRouteInHierarchy(
                topLevelDestination.route!!::class
            )
            val shouldOffset = navigationItem.shouldOffset
            // Offset items get a 30dp icon shifted 5dp right instead of the usual 24dp. The label
            // below is lifted 3dp to match.
            val iconModifier = if (shouldOffset) {
                Modifier.size(30.dp).offset(x = 5.dp)
            } else {
                Modifier.size(24.dp)
            }
            val hasBadge = navigationItem.hasNotificationDot
            val badgeText = navigationItem.badgeText
            // The click handler sends the BAR tracking event before navigating, so the event is
            // recorded even if navigation replaces this composition.
            NavigationBarItem(
                selected = currentDestinationSelected,
                onClick = {
                    trackNavigationSelected(NavigationType.BAR, navigationItem)
                    navigateToTopLevelDestination(topLevelDestination)
                },
                icon = {
                    BadgedBox(
                        badge = {
                            // Notification dots and text badges use different offsets
                            when {
                                // The notification dot wins over a text badge: when both are set,
                                // only the dot is shown.
                                hasBadge -> Badge(
                                    modifier = Modifier.offset(x = 2.dp, y = (-2).dp),
                                    containerColor = NavigationDefaults.badgeContainerColor(),
                                    contentColor = NavigationDefaults.badgeContentColor()
                                )

                                // A text badge is wider than a dot, so it is pushed 10dp right
                                // instead of 2dp.
                                badgeText != null -> Badge(
                                    modifier = Modifier.offset(x = 10.dp, y = (-2).dp),
                                    containerColor = NavigationDefaults.badgeContainerColor(),
                                    contentColor = NavigationDefaults.badgeContentColor()
                                ) {
                                    // The badge text stays at 12sp regardless of font scale,
                                    // keeping it inside the badge shape.
                                    Text(
                                        asString(badgeText),
                                        style = JetThemeValues.typography.badge.withNonScalableFontSize(
                                            12
                                        )
                                    )
                                }
                            }
                        }
                    ) {
                        // A null contentDescription leaves the item's label to describe it to
                        // accessibility services.
                        Icon(
                            painterResource(navigationItem.icon),
                            contentDescription = null,
                            modifier = iconModifier
                        )
                    }
                },
                modifier = Modifier.testTag(navigationItem.testTag),
                label = {
                    Text(
                        asString(navigationItem.title),
                        modifier = if (shouldOffset) Modifier.offset(y = (-3).dp) else Modifier,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = JetThemeValues.typography.navigationLabel.withNonScalableFontSize(12)
                    )
                },
                colors = NavigationDefaults.navigationBarItemColors()
            )
        }
    }
}

/**
 * The rail variant of the bar. It uses the same selection, icon and badge rules, but its labels
 * may wrap and its tracking type is RAIL_COLLAPSED.
 */
@Composable
private fun JetNavigationRail(
    navigationUiState: NavigationUiState,
    currentDestination: NavDestination?,
    navigateToTopLevelDestination: (TopLevelRoute) -> Unit,
    trackNavigationSelected: (NavigationType, NavigationItem) -> Unit,
) {
    // The width is capped at 80dp, so long titles have to wrap rather than widen the rail.
    NavigationRail(
        modifier = Modifier
            .fillMaxHeight()
            .sizeIn(maxWidth = 80.dp)
            .testTag("TAG_JET_NAVIGATION_RAIL"),
        containerColor = NavigationDefaults.navigationContainerColor(),
        contentColor = NavigationDefaults.navigationContentColor(),
    ) {
        // An explicit column spaces items by the theme's item spacing instead of the rail's
        // default packing.
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(
                JetThemeValues.spacings.itemSpacing
            ),
        ) {
            navigationUiState.items.forEach { navigationItem ->
                val topLevelDestination = navigationItem.topLevelDestination
                // Same rule as the bar: a non-null route is required, and matching uses the
                // destination hierarchy.
                val currentDestinationSelected = currentDestination.isRouteInHierarchy(
                    topLevelDestination.route!!::class
                )
                val iconModifier = if (navigationItem.shouldOffset) {
                    Modifier.size(30.dp).offset(x = 5.dp)
                } else {
                    Modifier.size(24.dp)
                }
                val hasBadge = navigationItem.hasNotificationDot
                val badgeText = navigationItem.badgeText
                // Tracking runs before navigation, here tagged RAIL_COLLAPSED.
                NavigationRailItem(
                    selected = currentDestinationSelected,
                    onClick = {
                        trackNavigationSelected(NavigationType.RAIL_COLLAPSED, navigationItem)
                        navigateToTopLevelDestination(topLevelDestination)
                    },
                    icon = {
                        BadgedBox(
                            badge = {
                                // Notification dots and text badges use different offsets
                                when {
                                    // As in the bar, a dot takes precedence over a text badge.
                                    hasBadge -> Badge(
                                        modifier = Modifier.offset(x = 2.dp, y = (-2).dp),
                                        containerColor = NavigationDefaults.badgeContainerColor(),
                                        contentColor = NavigationDefaults.badgeContentColor()
                                    )

                                    badgeText != null -> Badge(
                                        modifier = Modifier.offset(x = 10.dp, y = (-2).dp),
                                        containerColor = NavigationDefaults.badgeContainerColor(),
                                        contentColor = NavigationDefaults.badgeContentColor()
                                    ) {
                                        // The font size is fixed at 12sp here as well.
                                        Text(
                                            asString(badgeText),
                                            style = JetThemeValues.typography.badge.withNonScalableFontSize(
                                                12
                                            )
                                        )
                                    }
                                }
                            }
                        ) {
                            // Offset items use the same 30dp size and 5dp shift as in the bar.
                            Icon(
                                painterResource(navigationItem.icon),
                                contentDescription = null,
                                modifier = iconModifier
                            )
                        }
                    },
                    label = {
                        Text(
                            asString(navigationItem.title),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 2,
                            style = JetThemeValues.typography.navigationLabel.withNonScalableFontSize(12)
                                .copy(
                                    textAlign = TextAlign.Center,
                                    hyphens = Hyphens.Auto
                                )
                        )
                    },
                    modifier = Modifier
                        .testTag(navigationItem.testTag)
                        .padding(horizontal = JetThemeValues.spacings.itemPadding),
                    colors = NavigationDefaults.navigationRailItemColors(),
                )
            }
        }
    }
}

/**
 * Public entry point. It supplies live UI state and tracking from the view model, while the inner
 * function stays free of the view model so it can be previewed with plain values.
 */
@Composable
fun JetNavigationScaffold(
    requestedConfiguration: RequestedConfiguration,
    currentDestination: NavDestination?,
    navigateToTopLevelDestination: (TopLevelRoute) -> Unit,
    currentTopLevelDestination: @Composable ((NavDestination?, NavigationUiState) -> TopLevelRoute?),
    content: @Composable NavigationContentInsets.(NavigationUiState) -> Unit
) {
    // hiltViewModel scopes the instance to the nearest ViewModelStoreOwner, so recompositions
    // reuse one view model.
    val navigationComponentsViewModel: NavigationComponentsViewModel = hiltViewModel()
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, and then
    // recomposes with each new state.
    val navigationUiState by navigationComponentsViewModel.uiState.collectAsStateWithLifecycle()
    // The view model's methods are passed as function references to fill the two tracking
    // callbacks.
    InnerJetNavigationScaffold(
        requestedConfiguration,
        navigationUiState,
        currentDestination,
        navigateToTopLevelDestination,
        navigationComponentsViewModel::trackNavigationView,
        navigationComponentsViewModel::trackNavigationSelected,
        currentTopLevelDestination,
        content
    )
}

/**
 * Sizes the drawer as a fraction of the usable width, then clamps the result.
 */
@Composable
private fun calculateDrawerWidth(windowSize: DpSize): Dp {
    // Left plus right system-bar padding, resolved for the current layout direction, is subtracted
    // from the window width.
    val horizontalSafeInsets = LocalLayoutDirection.current.let { safeInsetsLayoutDirection ->
        WindowInsets.systemBars
            .asPaddingValues()
            .let {
                it.calculateLeftPadding(safeInsetsLayoutDirection) + it.calculateRightPadding(
                    safeInsetsLayoutDirection
                )
            }
    }
    val availableWidth = windowSize.width - horizontalSafeInsets
    // Wider windows get a bigger share and a higher cap. For example, 1600dp usable gives 0.3 ×
    // 1600 = 480dp, which is clamped to 400dp.
    val (widthFraction, maxWidth) = if (availableWidth >= 1500.dp) {
        0.3f to 400.dp
    } else {
        0.2f to 350.dp
    }

    // At 1280dp usable, 0.2 × 1280 = 256dp, which falls within 250–350 and is kept. At 1200dp the
    // raw 240dp is raised to 250dp.
    val calculatedWidth = availableWidth * widthFraction
    // Ensure the drawer is within a reasonable range (250dp min, maxWidth max)
    return calculatedWidth.coerceIn(250.dp, maxWidth)
}

/**
 * The drawer variant, which is always visible with its items stacked vertically. Its tracking type
 * is DRAWER.
 */
@Composable
private fun PermanentNavigationDrawerContent(
    navigationUiState: NavigationUiState,
    currentDestination: NavDestination?,
    navigateToTopLevelDestination: (TopLevelRoute) -> Unit,
    trackNavigationSelected: (NavigationType, NavigationItem) -> Unit,
    windowSize: DpSize,
) {
    val drawerWidth = calculateDrawerWidth(windowSize)
    // The computed width overrides the sheet's default width.
    PermanentDrawerSheet(
        modifier = Modifier
            .width(drawerWidth)
            .testTag("TAG_JET_NAVIGATION_DRAWER"),
        drawerContainerColor = NavigationDefaults.navigationContainerColor(),
        drawerContentColor = NavigationDefaults.navigationContentColor()
    ) {
        // The column scrolls vertically, so a long item list still fits a short window.
        Column(
            modifier = Modifier
                .padding(16.dp)
                .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top
        ) {
            navigationUiState.items.forEach { navigationItem ->
                val topLevelDestination = navigationItem.topLevelDestination
                // Selection uses the same hierarchy match, with the same non-null route
                // requirement.
                val currentDestinationSelected = currentDestination.isRouteInHierarchy(
                    topLevelDestination.route!!::class
                )
                val shouldOffset = navigationItem.shouldOffset
                // In the drawer the 30dp icon shifts only 3dp, and the label is pulled 6dp left to
                // stay aligned beside it.
                val iconModifier = if (shouldOffset) {
                    Modifier.size(30.dp).offset(x = 3.dp)
                } else {
                    Modifier.size(24.dp)
                }
                val hasBadge = navigationItem.hasNotificationDot
                val badgeText = navigationItem.badgeText
                // Label padding and offset are applied inside the label slot, and the label keeps
                // the fixed 12sp size.
                NavigationDrawerItem(
                    label = {
                        val labelModifier = Modifier.padding(horizontal = 16.dp)
                        Text(
                            asString(navigationItem.title),
                            modifier = if (shouldOffset) labelModifier.offset(x = (-6).dp) else labelModifier,
                            style = JetThemeValues.typography.navigationLabel.withNonScalableFontSize(12)
                        )
                    },
                    selected = currentDestinationSelected,
                    onClick = {
                        trackNavigationSelected(NavigationType.DRAWER, navigationItem)
                        navigateToTopLevelDestination(topLevelDestination)
                    },
                    modifier = Modifier.testTag(navigationItem.testTag),
                    icon = {
                        BadgedBox(
                            badge = {
                                // Notification dots and text badges use different offsets
                                when {
                                    // When both are set, the dot is shown instead of the text
                                    // badge, as in the other variants.
                                    hasBadge -> Badge(
                                        modifier = Modifier.offset(x = 2.dp, y = (-2).dp),
                                        containerColor = NavigationDefaults.badgeContainerColor(),
                                        contentColor = NavigationDefaults.badgeContentColor()
                                    )

                                    badgeText != null -> Badge(
                                        modifier = Modifier.offset(x = 10.dp, y = (-2).dp),
                                        containerColor = NavigationDefaults.badgeContainerColor(),
                                        contentColor = NavigationDefaults.badgeContentColor()
                                    ) {
                                        // The badge text is again pinned to 12sp.
                                        Text(
                                            asString(badgeText),
                                            style = JetThemeValues.typography.badge.withNonScalableFontSize(
                                                12
                                            )
                                        )
                                    }
                                }
                            }
                        ) {
                            // The icon is decorative, since the drawer label already names the
                            // item.
                            Icon(
                                painterResource(navigationItem.icon),
                                contentDescription = null,
                                modifier = iconModifier
                            )
                        }
                    },
                    colors = NavigationDefaults.navigationDrawerItemColors()
                )
            }
        }
    }
}

/**
 * Adapts NavigationItem entries to the floating bottom navigation component and keeps the selected
 * item id in saveable state.
 */
@Composable
private fun PieFloatingBottomNavigationBar(
    navigationItems: List<NavigationItem>,
    currentDestination: NavDestination?,
    navigateToTopLevelDestination: (TopLevelRoute) -> Unit,
    trackNavigationSelected: (NavigationType, NavigationItem) -> Unit,
    scrollBehavior: BottomNavigationScrollBehavior,
    modifier: Modifier = Modifier
) {
    // State-related attributes
    var initialSelectedId = navigationItems.first().testTag
    // Uses testTag as the item id. The var is overwritten by each matching item, so the last match
    // wins, and the first item stays selected when nothing matches.
    val mappedItems = navigationItems.map { navigationItem ->
        // Compute the initial selected item ID
        if (currentDestination.isRouteInHierarchy(navigationItem.topLevelDestination.route!!::class)) {
            initialSelectedId = navigationItem.testTag
        }
        // Unlike the other variants, this one supplies distinct icons for the unselected and
        // selected states.
        BottomNavigationItem(
            itemId = navigationItem.testTag,
            label = asString(navigationItem.title),
            unselectedIcon = IconContent.DecorativeIcon(painterRes(navigationItem.icon)),
            selectedIcon = IconContent.DecorativeIcon(painterRes(navigationItem.selectedIcon)),
            onClick = {
                trackNavigationSelected(NavigationType.BAR, navigationItem)
                navigateToTopLevelDestination(navigationItem.topLevelDestination)
            },
            testTag = navigationItem.testTag,
        )
    }
    // rememberSaveable computes this initial id only on first composition and restores it across
    // recreation. After that, the component's onSelectionChange updates it.
    val (itemId, onItemClick) = rememberSaveable {
        mutableStateOf(initialSelectedId)
    }

    // Gets the same test tag as the docked bar, and takes the shared scroll behavior so the
    // content's scrolling can drive it.
    PieBottomNavigation(
        items = mappedItems,
        selectedItemId = itemId,
        onSelectionChange = onItemClick,
        variant = BottomNavigationVariant.Floating,
        modifier = modifier.testTag("TAG_JET_NAVIGATION_BAR"),
        scrollBehavior = scrollBehavior,
    )
}

/**
 * A 1920×720dp window has no compact dimension and is over 1200dp wide, so this preview shows the
 * drawer.
 */
@Preview(
    showBackground = true,
    name = "auto",
    device = "spec:width=1920dp,height=720dp,dpi=160"
)
/**
 * A 673dp-wide, 841dp-tall window is medium in both size classes and shows the rail. The 1.5 font
 * scale checks that labels stay at 12sp.
 */
@Preview(
    showBackground = true,
    name = "Foldable",
    device = "spec:width=673dp,height=841dp",
    fontScale = 1.5f
)
@Composable
private fun PreviewInnerJetNavigationWrapper() {
    // Covers each badge case: a dot, a text badge, a custom title and a plain item.
    val navigationUiState = NavigationUiState(
        items = listOf(
            HomeNavigationItem(
                hasNotificationDot = true,
            ),
            OrdersNavigationItem(
                badgeText = UiText.fromString("4"),
            ),
            BrandPlusNavigationItem(
                title = UiText.fromString("Foodie+"),
            ),
            SettingsNavigationItem,
        ),
        false,
    )

    JetBridgeTheme(
        userInfo = true,
    ) {
        Surface(
            color = JetThemeValues.colors.surface,
            contentColor = JetThemeValues.colors.surfaceContent,
        ) {
            // With a null current destination no item is selected, and the tracking callbacks do
            // nothing.
            InnerJetNavigationScaffold(
                requestedConfiguration = DefaultConfiguration(false),
                navigationUiState = navigationUiState,
                currentDestination = null,
                navigateToTopLevelDestination = {},
                trackNavigationView = { _, _ ->
                    //No Op
                },
                trackNavigationSelected = { _, _ ->
                    //No Op
                },
                currentTopLevelDestination = { _, _ ->
                    null
                },
                content = { _ -> }
            )
        }
    }
}
