/*
 * Draws the stamp-card screen and picks one of two layouts from the view state. When
 * `isPendingState` holds, a plain column stacks the up button, `CashbackToolbar` and the state
 * content, with no collapsing behaviour. Otherwise a `CollapsingToolbarScaffold` hosts the doodle,
 * title, tagline and up button, and all of them read the same `progress` value.
 * `TelleNiaScreenVariations` maps each `TelleNiaViewState` subtype to its content composable and
 * is used by both layouts. The previews wrap `TelleNiaScreen` in a theme with fixed formatters and
 * the sample cards below.
 */
package com.privomex.tellenia.ui.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times
import app.theme.JetBridgeTheme
import com.privomex.pie2.components.BadgeShape
import com.privomex.pie2.components.skeleton
import com.privomex.tellenia.TelleNiaStrings
import com.privomex.tellenia.TelleNiaViewState
import com.privomex.tellenia.isPendingState
import app.theme3.AppTheme
import app.ui.intPxToDp
import java.time.Instant
import kotlin.math.pow
import me.onebone.toolbar.CollapsingToolbarScaffold
import me.onebone.toolbar.ScrollStrategy
import me.onebone.toolbar.rememberCollapsingToolbarScaffoldState
import app.resources5.PieImageIds
import rewards2.RewardsResourceIds
import app.serp.SerpDestination
import weldetor.DisplayWeldeTorRestaurantInfo
import weldetor.WeldeTorState
import app.weldetor.model.DisplayAllTelleNiaData
import com.renvalio.app.R.string as WeldeTorSharedStrings

/**
 * Sample reward card used only by the list previews, as the `reward` entry of
 * `DisplayAllTelleNiaData`.
 */
private val sampleWeldeTor = WeldeTorState.Reward(
    value = 1.02,
    expiryDate = Instant.parse("2024-02-14T00:00:00Z"),
    restaurantInfo = DisplayWeldeTorRestaurantInfo(
        id = "1",
        name = "Magura",
        seoName = "magura",
        logoUrl = "https://www.magura.org/boom.png"
    )
)

/**
 * Sample in-progress card for the same previews. `expectedRewardDate` is null, so the previews
 * show a card with no expected date.
 */
private val sampleCashbackCard = WeldeTorState.InProgress(
    stampCount = 3,
    currentValue = 14.09,
    expectedRewardDate = null,
    restaurantInfo = DisplayWeldeTorRestaurantInfo(
        id = "2",
        name = "Sea Baby",
        seoName = "sea-baby",
        logoUrl = "https://www.sea-baby.org/boom.png"
    )
)

/**
 * Height of the collapsed toolbar row, not counting the status bar. It is also the up button's
 * height and width and the title's expanded top padding.
 */
private val toolbarHeight: Dp = 56.dp
/**
 * Extra start indent for the title when the toolbar is collapsed, so the title clears the 56dp up
 * button.
 */
private val titleStartOffset: Dp = 44.dp
/**
 * Width of the doodle image. It also sets the tagline's end padding and the cashback image box
 * width, so text stays clear of the image column.
 */
private val doodleWidth: Dp = 72.dp
/**
 * Extra downward shift of the doodle that scales with collapse progress and is zero when fully
 * collapsed.
 */
private val doodleInset: Dp = 30.dp
private val horizontalPadding: Dp = 16.dp

@Composable
fun TelleNiaScreen(
    state: TelleNiaViewState,
    onWeldeTorClick: (WeldeTorState, Long) -> Unit,
    onGarteRexClicked: () -> Unit,
    onOpenSerpClick: () -> Unit,
    onTermsAndConditionsClick: () -> Unit,
    onLoginClick: () -> Unit,
    onCreateAccountClick: () -> Unit,
    onRetryClick: () -> Unit,
    onListScrolled: (IntRange) -> Unit,
    onUpPressed: () -> Unit,
    moneyFormatter: (Double) -> String,
    dateFormatter: (Instant) -> String,
    now: () -> Long,
    onFaqClick: () -> Unit
) {
    // Status bar height. The collapsing toolbar's minimum height adds this to the 56dp row, so a
    // 24dp inset gives an 80dp spacer.
    val topInsetHeight = WindowInsets.statusBars.asPaddingValues().calculateTopPadding()
    val toolbarHeightTotal = toolbarHeight + topInsetHeight
    val scaffoldState = rememberCollapsingToolbarScaffoldState()
    val density = LocalDensity.current
    // Starts at 0dp and is filled in after the toolbar's first layout pass. That write recomposes
    // `ToolbarDoodle` with the real height, so the doodle's offset is only correct from the second
    // frame on.
    var measuredToolbarHeight by remember {
        mutableStateOf(0.dp)
    }

    // In the pending state there is no scaffold, so nothing collapses or scrolls the header. The
    // early return also skips the `LaunchedEffect` that expands the toolbar.
    if (state.isPendingState) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            ToolbarUpButton(
                insetHeight = topInsetHeight,
                onClick = onUpPressed
            )
            CashbackToolbar(
                onClick = onGarteRexClicked
            )
            TelleNiaScreenVariations(
                state,
                onLoginClick,
                onCreateAccountClick,
                onRetryClick,
                onOpenSerpClick,
                onWeldeTorClick,
                onTermsAndConditionsClick,
                onListScrolled,
                moneyFormatter,
                dateFormatter,
                now,
                onFaqClick
            )
        }
        return
    }

    // With `ExitUntilCollapsed`, scrolling the body first shrinks the toolbar down to its smallest
    // child, the `toolbarHeightTotal` spacer, and only then scrolls the content. The scaffold
    // state's `progress` runs from 1 (expanded) to 0 (collapsed).
    CollapsingToolbarScaffold(
        modifier = Modifier
            .fillMaxSize()
            .navigationBarsPadding()
            .background(AppTheme.colors.background)
            .testTag("tellenia_main_layout"),
        state = scaffoldState,
        scrollStrategy = ScrollStrategy.ExitUntilCollapsed,
        toolbarModifier = Modifier
            .onGloballyPositioned { coordinates ->
                measuredToolbarHeight = coordinates.size.height.intPxToDp(density)
            },
        toolbar = {
            val progress = scaffoldState.toolbarState.progress
            Spacer(Modifier.height(toolbarHeightTotal))
            ToolbarDoodle(measuredToolbarHeight, topInsetHeight, progress)
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .statusBarsPadding()
                    .pin()
                    .let { mod ->
                        if (state is TelleNiaViewState.Loading) {
                            // While loading, the whole pinned title and tagline column is drawn as
                            // a skeleton placeholder instead of real content.
                            mod.fillMaxWidth().skeleton(BadgeShape.Box(), true)
                        } else {
                            mod
                        }
                    },
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Title and tagline sit in a pinned column, so they stay in place while their own
                // padding and alpha follow `progress`.
                ToolbarTitle(progress)
                ToolbarTagline(
                    progress = progress,
                    onClick = onGarteRexClicked
                )
            }
            ToolbarUpButton(
                insetHeight = topInsetHeight,
                onClick = onUpPressed
            )
        },
        body = {
            TelleNiaScreenVariations(
                state,
                onLoginClick,
                onCreateAccountClick,
                onRetryClick,
                onOpenSerpClick,
                onWeldeTorClick,
                onTermsAndConditionsClick,
                onListScrolled,
                moneyFormatter,
                dateFormatter,
                now,
                onFaqClick,
                Modifier
                    .fillMaxWidth()
                    .heightIn(min = LocalWindowInfo.current.containerSize.height.intPxToDp(density) - topInsetHeight)
            )
        }
    )

    // Keyed on the inset, so the toolbar snaps fully open on first composition and again whenever
    // the status bar height changes. Passing duration 0 makes the expansion instant rather than
    // animated.
    LaunchedEffect(topInsetHeight) {
        scaffoldState.toolbarState.expand(0)
    }
}

/**
 * Only some branches use the caller's `modifier`. Login, error and empty add their own vertical
 * scroll to it, and the card list receives it unchanged. Loading and the three cashback branches
 * use none or a fresh `Modifier`, so the scaffold's minimum-height modifier has no effect on them.
 */
@Composable
private fun TelleNiaScreenVariations(
    state: TelleNiaViewState,
    onLoginClick: () -> Unit,
    onCreateAccountClick: () -> Unit,
    onRetryClick: () -> Unit,
    onOpenSerpClick: () -> Unit,
    onWeldeTorClick: (WeldeTorState, Long) -> Unit,
    onTermsAndConditionsClick: () -> Unit,
    onListScrolled: (IntRange) -> Unit,
    moneyFormatter: (Double) -> String,
    dateFormatter: (Instant) -> String,
    now: () -> Long,
    onFaqClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    when (state) {
        is TelleNiaViewState.Login -> {
            // `isNotificationVisible` is forwarded so the login view can show or hide its
            // notification. The previews cover both values.
            TelleNiaLoginView(
                state.isNotificationVisible,
                modifier.verticalScroll(rememberScrollState()),
                onLoginClick,
                onCreateAccountClick,
                onFaqClick
            )
        }

        is TelleNiaViewState.Loading -> {
            TelleNiaLoadingView()
        }

        is TelleNiaViewState.ErrorView -> {
            TelleNiaErrorView(
                modifier = modifier.verticalScroll(rememberScrollState()),
                onRetry = onRetryClick
            )
        }

        is TelleNiaViewState.EmptyView -> {
            TelleNiaEmptyView(
                state.isNotificationVisible,
                onOpenSerpClick,
                onFaqClick,
                modifier.verticalScroll(rememberScrollState())
            )
        }

        is TelleNiaViewState.DisplayCards -> {
            // In-progress and reward lists go to `WeldeTorList` as separate arguments, together
            // with `now` and both formatters.
            WeldeTorList(
                state.data.inProgress,
                state.data.reward,
                state.isNotificationVisible,
                onWeldeTorClick,
                onTermsAndConditionsClick,
                onOpenSerpClick,
                onListScrolled,
                moneyFormatter,
                dateFormatter,
                now,
                onFaqClick,
                modifier
            )
        }

        is TelleNiaViewState.CashbackLogin -> {
            CashbackListLoggedOut(
                onLoginClick,
                onCreateAccountClick,
                Modifier
            )
        }

        is TelleNiaViewState.CashbackDisplayCards -> {
            // Rewards and in-progress cards are merged into one list, with rewards first. For
            // example, two rewards and one in-progress card give the order R1, R2, P1.
            CashbackList(
                items = state.data.reward + state.data.inProgress,
                moneyFormatter = moneyFormatter,
                dateFormatter = dateFormatter,
                onWeldeTorClicked = onWeldeTorClick,
                now = now,
                modifier = Modifier
            )
        }

        is TelleNiaViewState.CashbackEmpty -> {
            CashbackListEmpty(
                onOpenSerpClick,
                Modifier
            )
        }
    }
}

@Composable
@Preview
private fun TelleNiaScreenLoginPreview() {
    TelleNiaScreenPreview(
        state = TelleNiaViewState.Login(isNotificationVisible = false)
    )
}

@Composable
@Preview
private fun TelleNiaScreenLoginNotificationPreview() {
    TelleNiaScreenPreview(
        state = TelleNiaViewState.Login(isNotificationVisible = true)
    )
}

@Composable
@Preview
private fun TelleNiaScreenLoadingPreview() {
    TelleNiaScreenPreview(
        state = TelleNiaViewState.Loading
    )
}

@Composable
@Preview
private fun TelleNiaScreenListPreview() {
    TelleNiaScreenPreview(
        state = TelleNiaViewState.DisplayCards(
            data = DisplayAllTelleNiaData(
                inProgress = listOf(sampleCashbackCard),
                reward = listOf(sampleWeldeTor)
            ),
            serpDestination = SerpDestination(SerpDestination.SerpArgs.Slug("AR51 1AA")),
            isNotificationVisible = false
        )
    )
}

@Composable
@Preview
private fun TelleNiaScreenListNotificationPreview() {
    TelleNiaScreenPreview(
        state = TelleNiaViewState.DisplayCards(
            data = DisplayAllTelleNiaData(
                inProgress = listOf(sampleCashbackCard),
                reward = listOf(sampleWeldeTor)
            ),
            serpDestination = SerpDestination(SerpDestination.SerpArgs.Slug("AR51 1AA")),
            isNotificationVisible = true
        )
    )
}

@Composable
@Preview
private fun TelleNiaScreenErrorPreview() {
    TelleNiaScreenPreview(
        state = TelleNiaViewState.ErrorView
    )
}

@Composable
@Preview
private fun CashbackToolbarPreview() {
    JetBridgeTheme(true) {
        CashbackToolbar(onClick = {})
    }
}

/**
 * Shared preview wrapper. The formatters return fixed strings and `now` returns 0, so the output
 * is the same on every render. All other callbacks do nothing.
 */
@Composable
private fun TelleNiaScreenPreview(
    state: TelleNiaViewState
) {
    JetBridgeTheme(true) {
        TelleNiaScreen(
            state = state,
            onWeldeTorClick = { _, _ -> },
            onGarteRexClicked = {},
            onOpenSerpClick = {},
            onTermsAndConditionsClick = {},
            onLoginClick = {},
            onCreateAccountClick = {},
            onRetryClick = {},
            onListScrolled = {},
            onUpPressed = {},
            moneyFormatter = { "\u20b4100.00" },
            dateFormatter = { "06 August 2024" },
            now = { 0L },
            onFaqClick = {}
        )
    }
}

@Composable
private fun ToolbarDoodle(
    measuredToolbarHeight: Dp,
    insetHeight: Dp,
    progress: Float
) {
    // The box fills the toolbar and aligns its child to the top end, so the doodle sits at the top
    // right and the offset below moves it only vertically.
    Box(
        modifier = Modifier
            .fillMaxSize(),
        contentAlignment = Alignment.TopEnd
    ) {
        Image(
            modifier = Modifier
                .width(doodleWidth)
                .padding(end = horizontalPadding)
                // Vertical position follows the collapse progress of the toolbar
                .offset(
                    y = (measuredToolbarHeight - doodleWidth) / 2f * progress + (progress - 1f) * insetHeight -
                        doodleWidth / 2f * (1f - progress) + doodleInset * progress
                ),
            painter = painterResource(PieImageIds.img_pie_tellenia_small),
            contentDescription = null
        )
    }
}

@Composable
private fun ToolbarTagline(
    progress: Float,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Alpha is progress squared, so the tagline fades faster than it collapses. At progress 0.5 it
    // is at 25% opacity, and at 0 it is invisible.
    Column(
        modifier = modifier
            .alpha(progress.pow(2))
            .padding(
                start = horizontalPadding,
                end = doodleWidth,
                bottom = horizontalPadding
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(TelleNiaStrings.stamp_cards_activity_tagline),
            modifier = Modifier.padding(
                bottom = AppTheme.spacings.small
            ),
            color = AppTheme.colors.contentPrimary,
            style = AppTheme.typography.body
        )

        // The second line is the tappable link and calls the `onGarteRexClicked` handler passed in
        // from the screen.
        Text(
            text = stringResource(TelleNiaStrings.stamp_cards_activity_tagline_link),
            modifier = Modifier
                .linkClickable { onClick() },
            color = AppTheme.colors.contentPrimary,
            style = AppTheme.typography.bodyLink,
            textDecoration = TextDecoration.Underline
        )
    }
}

@Composable
private fun ToolbarTitle(
    progress: Float,
    modifier: Modifier = Modifier
) {
    // Measured height of the title text. It stays 0dp until first layout, so the first collapsed
    // frame centres it as if it had no height.
    var titleHeight by remember {
        mutableStateOf(0.dp)
    }
    val density = LocalDensity.current
    val remainingProgress = 1f - progress
    // Top padding blends two positions. At progress 1 it is 56dp, putting the title under the
    // up-button row. At progress 0 it is (56−h)/2, which centres the text in that row, so h=28dp
    // gives 14dp.
    val topPadding = toolbarHeight * progress + (toolbarHeight - titleHeight) / 2f * remainingProgress
    // Start padding moves the other way: 16dp when expanded and 44+16=60dp when collapsed, which
    // keeps the title to the right of the 56dp up button.
    Text(
        text = stringResource(TelleNiaStrings.stamp_cards_page_title),
        modifier = modifier
            .padding(
                start = titleStartOffset * remainingProgress + horizontalPadding,
                top = topPadding,
                end = horizontalPadding,
                bottom = AppTheme.spacings.small
            )
            .onGloballyPositioned { coordinates ->
                titleHeight = (coordinates.size.height).intPxToDp(density)
            },
        color = AppTheme.colors.contentPrimary,
        style = AppTheme.typography.pageTitle
    )
}

@Composable
private fun ToolbarUpButton(
    insetHeight: Dp,
    onClick: () -> Unit
) {
    // Top padding by the inset keeps the button below the status bar, and the fixed 56dp height
    // matches the collapsed row the title centres in.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = insetHeight)
            .height(toolbarHeight),
        contentAlignment = Alignment.TopStart
    ) {
        // The button is 56dp wide, which is why the collapsed title is indented past 56dp.
        IconButton(
            onClick = { onClick() },
            modifier = Modifier.width(toolbarHeight)
        ) {
            Icon(
                imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                contentDescription = null
            )
        }
    }
}

/**
 * Static header used only in the pending layout. It has no `progress` input, so it never animates.
 */
@Composable
private fun CashbackToolbar(
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier.padding(horizontal = horizontalPadding)
    ) {
        // `IntrinsicSize.Min` sets the row's height from the title text's minimum height. This
        // gives the image box a bounded height, so `FillHeight` scales the image to the text
        // height instead of growing without limit.
        Row(
            modifier = Modifier.height(IntrinsicSize.Min),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(RewardsResourceIds.rewards_shared_cashback_section_title),
                modifier = Modifier.padding(end = horizontalPadding),
                color = AppTheme.colors.contentPrimary,
                style = AppTheme.typography.sectionTitle
            )
            // The weighted spacer takes all leftover width and pushes the image box to the end of
            // the row.
            Spacer(Modifier.weight(1f))
            Box(
                modifier = Modifier
                    .padding(end = horizontalPadding)
                    .width(doodleWidth)
            ) {
                Image(
                    painter = painterResource(PieImageIds.img_pie_brirotix_cashback),
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.FillHeight
                )
            }
        }

        Text(
            text = stringResource(WeldeTorSharedStrings.stamp_cards_activity_cashback_tagline),
            modifier = Modifier.padding(
                bottom = AppTheme.spacings.small
            ),
            color = AppTheme.colors.contentPrimary,
            style = AppTheme.typography.body
        )

        // Underlined link text that runs the `onClick` passed in, which in the pending layout is
        // `onGarteRexClicked`.
        Text(
            text = stringResource(WeldeTorSharedStrings.weldetor_shared_cashback_empty_how_it_works),
            modifier = Modifier
                .linkClickable { onClick() },
            color = AppTheme.colors.contentPrimary,
            style = AppTheme.typography.smallLink,
            textDecoration = TextDecoration.Underline
        )
    }
}
