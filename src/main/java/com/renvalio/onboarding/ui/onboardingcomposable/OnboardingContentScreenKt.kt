/*
 * Shows the onboarding pages in either a compact single-column layout or a wide two-pane layout.
 * The choice depends on the window width class and on whether the state supports a wide layout.
 * OnboardingContentScreen owns the NavHostController and the saveable route and page state. It
 * keeps both in sync by collecting back-stack changes, then passes them to the chosen layout. Both
 * layouts host the same OnboardingNavHost with the same callbacks. The compact one adds a separate
 * paging indicator under the pages, while the wide one sets showPagingIndicator on the nav host
 * and fills its right pane with a drawn trapezium and two images.
 */
package com.renvalio.onboarding.ui.onboardingcomposable

import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.windowsizeclass.ExperimentalMaterial3WindowSizeClassApi
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.material3.windowsizeclass.calculateWindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.renvalio.onboarding.ui.OnboardingUiState
import dimens.LogoHeight
import drawables.PieIconIds
import kotlinx.coroutines.launch
import app.logging3.DebugLog
import onboarding.NavigationHost
import onboarding.R
import app.theme3.AppTheme

/**
 * Single-column layout: the pages fill the space above a paging indicator pinned to the bottom of
 * the screen.
 */
@Composable
fun CompactOnboardingContentScreen(
    onboardingContentState: OnboardingUiState.Content,
    onboardingActivityInputProcessor: NavigationHost,
    onboardingReady: () -> Unit,
    currentRoute: String,
    currentPageNumber: Int,
    navController: NavHostController,
) {

    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
            .testTag("TAG_ONBOARDING_CONTENT")
    ) {

        val (pagingIndicator, pageContent) = createRefs()

        // isWideScreen is false here, and selectedIndex is the page number tracked by
        // OnboardingContentScreen from the back stack.
        OnboardingNavHost(
            navController = navController,
            onboardingContentState = onboardingContentState,
            navigateToTermsAndConditions = onboardingActivityInputProcessor::navigateToOther,
            navigateToPrivacyPolicy = onboardingActivityInputProcessor::navigateToStart,
            onboardingReady = onboardingReady,
            isWideScreen = false,
            selectedIndex = currentPageNumber,
            startDestination = onboardingContentState.firstRoute,
            modifier = Modifier
                .fillMaxWidth()
                .constrainAs(pageContent) {
                    // The pages span from the parent top to the indicator top, and
                    // fillToConstraints makes their height exactly that gap so they never run
                    // under the indicator.
                    bottom.linkTo(pagingIndicator.top)
                    top.linkTo(parent.top)
                    height = Dimension.fillToConstraints
                }
        )
        // showItems comes from multipleScreens and itemCount from routeCount. The indicator
        // receives both the route and the page index.
        OnboardingPagingIndicator(
            showItems = onboardingContentState.multipleScreens,
            currentPageNumber = currentPageNumber,
            currentRoute = currentRoute,
            itemCount = onboardingContentState.routeCount,
            modifier = Modifier
                .fillMaxWidth()
                .constrainAs(pagingIndicator) {
                    // Only the bottom is linked and the height wraps content, so the indicator
                    // takes its own height and the pages get whatever remains.
                    bottom.linkTo(parent.bottom)
                    height = Dimension.wrapContent
                }
        )
    }
}

/**
 * The fill colour is read during composition and passed into the Canvas draw lambda, which then
 * paints the trapezium across the whole available area.
 */
@Composable
private fun DrawTrapezium() {
    val color = AppTheme.colors.shapeFill
    Canvas(modifier = Modifier.fillMaxSize()) {
        drawTrapeziumPath(color, this)
    }
}

/**
 * Entry point that picks the layout and holds the navigation state shared by both layouts.
 */
@OptIn(ExperimentalMaterial3WindowSizeClassApi::class)
@Composable
fun OnboardingContentScreen(
    onboardingContentState: OnboardingUiState.Content,
    onboardingActivityInputProcessor: NavigationHost,
    onboardingReady: () -> Unit,
) {
    // rememberSaveable keeps the route and page across configuration changes, such as a rotation
    // that may also switch layouts. They start at firstRoute and page 0.
    var currentRoute by rememberSaveable { mutableStateOf(onboardingContentState.firstRoute) }
    var currentPageNumber by rememberSaveable { mutableIntStateOf(0) }
    val navController: NavHostController = rememberNavController()

    val scope = rememberCoroutineScope()
    // With Unit as the key, the effect starts once while this composable stays in composition, and
    // the collector keeps running for every later navigation.
    LaunchedEffect(Unit) {  // track the current route and page number
        scope.launch {
            navController.currentBackStackEntryFlow.collect {
                // Back-stack entries whose destination has no route are skipped, and the previous
                // route and page are kept.
                val newRoute = it.destination.route ?: return@collect
                DebugLog.logVerbose("OnboardingContentScreen", "Current route $currentRoute, new route $newRoute")
                currentRoute = newRoute
                // The page is the route's position in graph. For a graph of [a, b, c] and a new
                // route of b, the page becomes 1. A route missing from graph gives -1.
                currentPageNumber = onboardingContentState.graph.indexOf(currentRoute)
            }
        }
    }

    val wideScreenUiState = onboardingContentState.wideScreenUiState

    // This needs an activity in LocalActivity, because the non-null assertion throws when there is
    // none.
    val isCompact = calculateWindowSizeClass(LocalActivity.current!!).widthSizeClass == WindowWidthSizeClass.Compact

    // The wide layout is used only when the state supports it and the width class is not Compact.
    // A Medium or Expanded width with support goes wide, and every other case goes compact.
    if (wideScreenUiState.isWideLayoutSupported && !isCompact) {
        WideOnboardingContentScreen(
            onboardingContentState,
            onboardingActivityInputProcessor,
            onboardingReady,
            wideScreenUiState.logoRes,
            currentPageNumber,
            navController,
            wideScreenUiState.isMultipleScreens
        )
    } else {
        CompactOnboardingContentScreen(
            onboardingContentState,
            onboardingActivityInputProcessor,
            onboardingReady,
            currentRoute,
            currentPageNumber,
            navController
        )
    }
}

/**
 * Two-pane layout: an optional header across the top, then a row with the pages on the left and
 * artwork on the right.
 */
@Composable
fun WideOnboardingContentScreen(
    onboardingContentState: OnboardingUiState.Content,
    onboardingActivityInputProcessor: NavigationHost,
    onboardingReady: () -> Unit,
    logoRes: Int,
    currentPageNumber: Int,
    navController: NavHostController,
    multipleScreens: Boolean,
) {
    Column(horizontalAlignment = Alignment.Start) {
        // The header appears only for multiple screens. It pads for the status bar itself because
        // it is the topmost element.
        if (multipleScreens) {
            Row(
                Modifier
                    .background(AppTheme.colors.headerBackground)
                    .fillMaxWidth()
                    .windowInsetsPadding(WindowInsets.statusBars)
                    .padding(AppTheme.spacings.contentPadding), verticalAlignment = Alignment.Top
            ) {

                Icon(
                    painter = painterResource(id = PieIconIds.ic_pie_dietary_peanuts_large),
                    contentDescription = null,
                    tint = AppTheme.colors.headerText
                )

                Column(
                    Modifier.padding(AppTheme.spacings.contentPadding, 0.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    val title = stringResource(id = R.string.onboarding_in_car_allergens_title)
                    val body = stringResource(id = R.string.onboarding_in_car_allergens_body)

                    Text(text = title, color = AppTheme.colors.headerText, style = AppTheme.typography.title)
                    Text(text = body, color = AppTheme.colors.headerText, style = AppTheme.typography.body)
                }
            }
        }
        // The body row fills the remaining height and pads for the navigation bar at the bottom.
        Row(
            Modifier
                .fillMaxSize()
                .background(AppTheme.colors.screenBackground)
                .windowInsetsPadding(WindowInsets.navigationBars), verticalAlignment = Alignment.Top
        ) {
            // The weights 0.55 and 0.45 sum to 1, so the pages get 55% of the row width and the
            // artwork gets 45%.
            Column(
                Modifier
                    .weight(0.55f)
                    .fillMaxSize(), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.Start
            ) {
                // Unlike the compact layout, there is no separate indicator here, so
                // showPagingIndicator is passed to the nav host.
                OnboardingNavHost(
                    navController = navController,
                    onboardingContentState = onboardingContentState,
                    navigateToTermsAndConditions = onboardingActivityInputProcessor::navigateToOther,
                    navigateToPrivacyPolicy = onboardingActivityInputProcessor::navigateToStart,
                    onboardingReady = onboardingReady,
                    isWideScreen = true,
                    selectedIndex = currentPageNumber,
                    startDestination = onboardingContentState.firstRoute,
                    showPagingIndicator = true
                )
            }
            // The Box stacks its children, so the trapezium drawn first sits behind the centred
            // logo and image.
            Box(
                Modifier
                    .weight(0.45f), contentAlignment = Alignment.TopStart
            ) {
                DrawTrapezium()
                Column(
                    Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The logo applies status-bar padding on its own, whether or not the header
                    // above is shown.
                    Image(
                        painter = painterResource(id = logoRes),
                        contentDescription = null,
                        modifier = Modifier
                            .height(LogoHeight)
                            .statusBarsPadding()
                            .testTag("TAG_LOGO")
                    )
                    Image(
                        painter = painterResource(id = R.drawable.onboarding_drawable_welcome_compact),
                        contentDescription = null,
                        modifier = Modifier.testTag("TAG_BURGER_ICON")
                    )
                }
            }
        }
    }
}

/**
 * Fills a shape whose bottom edge spans the full width and whose top edge starts one fifth of the
 * way across. The left side slants up from the bottom-left corner.
 */
private fun drawTrapeziumPath(
    color: Color,
    drawScope: DrawScope
) {
    drawScope.drawPath(
        Path().apply {
            // For a 500×400 area the path runs (0,400) → (100,0) → (500,0) → (500,400), and
            // close() returns it to (0,400).
            moveTo(0f, drawScope.size.height)
            lineTo(drawScope.size.width / 5f, 0f)
            lineTo(drawScope.size.width, 0f)
            lineTo(drawScope.size.width, drawScope.size.height)
            close()
        }, color = color
    )
}
