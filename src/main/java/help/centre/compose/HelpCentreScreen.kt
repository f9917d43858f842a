/*
 * Renders the help centre screen with Jetpack Compose: a scaffold with a top bar and content, a
 * toast host for connection messages, an order-selection bottom sheet and a help-flow bottom
 * sheet, each shown only when its nullable state is non-null. HelpCentreScreen remembers the sheet
 * states, toast host and coroutine scope once and passes them down to the helper composables.
 * LaunchedEffect blocks keyed on the incoming states call suspend extensions on SheetState that
 * hide, show or expand the help-flow sheet. Smaller composables draw a restaurant logo with
 * placeholder and error handling, a welcome block and a padded information banner.
 */
package help.centre.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.material3.Surface
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.material3.rememberStandardBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.core.content.ContextCompat
import coil3.asImage
import coil3.compose.AsyncImagePainter
import coil3.compose.rememberAsyncImagePainter
import coil3.request.ImageRequest
import coil3.request.crossfade
import coil3.size.Size
import com.privomex.pie2.components.BadgeShape
import com.privomex.pie2.components.PieToastHostState
import com.privomex.pie2.components.rememberPieToastHostState
import com.privomex.pie2.components.skeleton
import com.renvalio.help.livechat.zendesk.ZendeskViewModel
import com.renvalio.helpcentre.ui.faq.TopicListState
import com.renvalio.helpcentre.ui.helpcentre.HelpScreenState
import com.renvalio.helpcentre.ui.helpcentre.legacy.HelpCentreLegacyViewModel
import com.renvalio.helpcentre.ui.helpcentre.legacy.LegacyHelpState
import com.renvalio.helpcentre.ui.helpcentre.viewmodel.HelpContentState
import com.renvalio.helpcentre.ui.helpcentre.viewmodel.HelpDialogState
import com.renvalio.helpcentre.ui.helpcentre.viewmodel.HelpFlowState
import app.helpcontext.model.Action2
import app.helpcontext.model.AnalyticEvent
import app.help.display.HelpAction
import app.foldable.ScreenSize
import app.seltefen.SelteFenEvent
import app.seltefen.SelteFenState
import app.helpcentre.resources.StringIds
import app.theme3.JetThemeValues
import drawables.PieIconIds
import valnoren.LocalShimmerEnabled
import help.centre.snackbar.SnackbarState
import bottomsheet.HelpBottomSheet
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.text.style.TextAlign
import com.renvalio.helpcentre.ui.helpcentre.HelpScreenState as HelpCentreUiState
import resources.R
import app.theme3.AppTheme

/**
 * Draws a fixed 96x72 dp logo that falls back to a flat placeholder colour while shimmer is on or
 * when the URL is empty, and otherwise loads the URL through Coil.
 */
@Composable
fun HelpCentreRestaurantLogo(restaurantLogoUrl: String) {
    val isShimmer = LocalShimmerEnabled.current

    // An empty URL never starts a request, so no error state is reached and no tint is applied;
    // only a non-empty URL with shimmer off reaches the Coil branch.
    val painter = if (isShimmer || restaurantLogoUrl.isEmpty()) {
        ColorPainter(JetThemeValues.colors.placeholder)
    } else {
        val context = LocalContext.current
        // The request keeps the image at its original size and cross-fades it in, and it shows the
        // restaurant icon drawable if loading fails.
        val request = ImageRequest.Builder(context)
            .data(restaurantLogoUrl)
            .error(ContextCompat.getDrawable(context, PieIconIds.ic_pie_restaurant_restaurant)?.asImage())
            .crossfade(true)
            .size(Size.ORIGINAL)
            .build()
        rememberAsyncImagePainter(request)
    }
    // Only AsyncImagePainter exposes a load state, so for the ColorPainter branch the safe cast
    // yields null and isError is false; collecting the state recomposes the image whenever the
    // load state changes.
    val isError = (painter as? AsyncImagePainter)?.state?.collectAsStateWithLifecycle()?.value is AsyncImagePainter.State.Error

    // On a load error the fallback icon is tinted with the placeholder colour; in every other case
    // no colour filter is applied.
    Image(
        painter = painter,
        contentDescription = null,
        modifier = Modifier
            .size(96.dp, 72.dp)
            .clip(JetThemeValues.shapes.image)
            .skeleton(BadgeShape.Box(JetThemeValues.shapes.skeleton), LocalShimmerEnabled.current),
        contentScale = ContentScale.Fit,
        colorFilter = if (isError) ColorFilter.tint(JetThemeValues.colors.placeholder) else null,
    )
}

/**
 * Null selteFenState, helpFlowState or snackbarState leaves out the matching sheet or toast; the
 * screen's composables read the states but report user input only through the callbacks.
 */
@Composable
internal fun HelpCentreScreen(
    screenContentType: ScreenSize,
    uiState: HelpScreenState,
    legacyState: LegacyHelpState?,
    selteFenState: SelteFenState?,
    helpFlowState: HelpFlowState?,
    snackbarState: SnackbarState?,
    infoBannerUiState: HelpDialogState,
    helpChannelUiState: HelpContentState,
    zendeskViewModel: ZendeskViewModel,
    legacyViewModel: HelpCentreLegacyViewModel,
    showHelpChannels: Boolean,
    showHelpTopics: Boolean,
    showChatBot: Boolean,
    onUiAction: (HelpAction) -> Unit,
    onSelteFenAction: (SelteFenEvent) -> Unit,
    onHelpFlowActionClick: (Action2) -> Unit,
    onChatBotActionClick: (AnalyticEvent) -> Unit,
    topicListState: TopicListState?,
) {
    val pieToastHostState = rememberPieToastHostState()
    val zendeskLoadingState = zendeskViewModel.zendeskMessagingLoadingState.collectAsState()
    // skipHiddenState is false so that hide() at the Dismissed branch can move this sheet fully
    // out of view; it starts partially expanded.
    val selteFenSheetState = rememberStandardBottomSheetState(
        initialValue = SheetValue.PartiallyExpanded,
        skipHiddenState = false,
    )
    // Partial expansion is skipped, so the help-flow sheet is either hidden or fully expanded.
    val helpFlowSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val coroutineScope = rememberCoroutineScope()

    Surface {
        Scaffold(
            topBar = {
                helpCentreTopBar(onUiAction, uiState)
            },
            containerColor = JetThemeValues.colors.background,
        ) { paddingValues ->
            helpCentreContent(
                screenContentType,
                uiState,
                helpChannelUiState,
                infoBannerUiState,
                legacyState,
                showHelpTopics,
                showChatBot,
                onUiAction,
                onChatBotActionClick,
                topicListState,
                pieToastHostState,
                zendeskLoadingState,
                paddingValues,
            )
        }
        // The strings are resolved during composition because stringResource cannot be called
        // inside the suspend effect; keying on snackbarState shows the toast again only when a
        // different state arrives.
        snackbarState?.let {
            val connectionMessage = snackbarMessage(snackbarState)
            val buttonText = stringResource(StringIds.help_label_ok)
            LaunchedEffect(snackbarState) {
                showInfoSnackbarSuspend(pieToastHostState, connectionMessage, buttonText)
            }
        }
        selteFenState?.let {
            // Dismissed hides the sheet but keeps it composed, so the same sheet state can be
            // reopened later through openSheet.
            if (selteFenState == SelteFenState.Dismissed) {
                LaunchedEffect(selteFenState) { selteFenSheetState.hide() }
            }
            HelpBottomSheet(
                title = stringResource(StringIds.label_select_an_order),
                sheetState = selteFenSheetState,
                onNavigateBack = {
                    openSheet(coroutineScope, selteFenSheetState)
                },
                onClose = {
                    closeSheet(coroutineScope, selteFenSheetState)
                },
            ) {
                helpCentreSheetContent(selteFenState, selteFenSheetState, legacyViewModel, coroutineScope, onSelteFenAction)
            }
        }

        // The effect restarts on each new state and moves the sheet to match it: Hidden hides it,
        // Loading opens it, and a flow step or an unhandled error makes sure it is visible and
        // expanded.
        helpFlowState?.let { state ->
            LaunchedEffect(state) {
                when (state) {
                    is HelpFlowState.Hidden -> helpFlowSheetState.HideSheetOnClose()
                    HelpFlowState.Loading -> helpFlowSheetState.ShowSheetOnExpand()
                    is HelpFlowState.FlowStep, is HelpFlowState.UnhandledError -> helpFlowSheetState.ShowSheetOnTap()
                }
            }

            HelpBottomSheet(
                Modifier.testTag("bottomSheet"),
                sheetState = helpFlowSheetState,
                onNavigateBack = {
                    emitBackAction(onUiAction)
                },
                onClose = {
                    emitCloseAction(onUiAction)
                },
                onDismiss = {
                    emitRetryAction(onUiAction)
                },
            ) {
                helpCentreBottomSheetContent(state, showHelpChannels, coroutineScope, helpFlowSheetState, onUiAction, onHelpFlowActionClick)
            }
        }
    }
}

/**
 * Hides only when the sheet is not already hidden, so repeated Hidden states do not start another
 * hide animation.
 */
private suspend fun SheetState.HideSheetOnClose() {
    if (currentValue != SheetValue.Hidden) this.hide()
}

/**
 * Skips show() when the sheet is already visible or already heading to Expanded, then expands only
 * from a partial state; with this screen's sheet partial expansion is skipped, so the second check
 * mostly does nothing.
 */
private suspend fun SheetState.ShowSheetOnExpand() {
    if (!isVisible && targetValue != SheetValue.Expanded) show()
    // only expand it if it is in partially expanded state
    if (currentValue == SheetValue.PartiallyExpanded) expand()
}

/**
 * Runs the same two checks in the reverse order: it expands first and then shows the sheet only if
 * it is still not visible.
 */
private suspend fun SheetState.ShowSheetOnTap() {
    // only expand it if it is in partially expanded state
    if (currentValue == SheetValue.PartiallyExpanded) expand()
    if (!isVisible) show()
}

/**
 * Suspends for as long as showToast runs, so the launching effect stays active until the toast
 * call returns.
 */
private suspend fun showInfoSnackbarSuspend(pieToastHostState: PieToastHostState, connectionMessage: String, buttonText: String) {
    pieToastHostState.showToast(
        message = connectionMessage,
        actionLabel = buttonText,
    )
}

/**
 * Centres a welcome heading above a fixed subheading, with test tags on the block and on the
 * heading.
 */
@Composable
fun HelpCentreUserInformation(username: String) {
    Column(
        modifier = Modifier.fillMaxWidth()
            .padding(16.dp)
            .testTag("TAG_HELP_USER_INFO_BLOCK"),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Without a user name the offline welcome text is shown
        val welcomeMessage = if (username.isEmpty()) {
            stringResource(StringIds.title_help_centre_welcome_message_offline)
        } else {
            // The name is trimmed only here, so a name of spaces alone is not empty and still
            // takes this branch, with an empty trimmed name.
            stringResource(StringIds.title_help_centre_welcome_message, username.trim())
        }

        Text(
            text = welcomeMessage,
            modifier = Modifier
                .padding(8.dp)
                .testTag("TAG_HELP_USER_WELCOME_LABEL"),
            style = AppTheme.typography.heading,
            color = AppTheme.colors.contentDefault,
            textAlign = TextAlign.Center,
        )

        // This subheading uses the logged-in text whether or not a username was given.
        Text(
            text = stringResource(StringIds.title_activity_personalised_help_logged_in),
            modifier = Modifier.padding(8.dp),
            style = AppTheme.typography.subheading,
            color = AppTheme.colors.contentDefault,
            textAlign = TextAlign.Center,
        )
    }
}

/**
 * Applies the scaffold padding and then the IME and navigation bar insets, and shows the
 * information banner only for a loaded screen state; in every other state the Surface stays empty.
 */
@Composable
private fun ListHelpCentreScreen(
    screenSize: ScreenSize,
    paddingValues: PaddingValues,
    state: HelpScreenState,
    contentState: HelpContentState,
    dialogState: HelpDialogState,
    legacyState: LegacyHelpState,
    isLoggedIn: Boolean,
    isOffline: Boolean,
    onUiAction: (HelpAction) -> Unit,
    onAnalyticEvent: (AnalyticEvent) -> Unit,
    topicState: TopicListState,
    pieToast: PieToastHostState,
    uiState: HelpCentreUiState,
) {
    Surface(
        modifier = Modifier.padding(paddingValues).imePadding().navigationBarsPadding()
    ) {
        if (state is HelpScreenState.LoadedState) {
            HelpCentreInformationBannerBox(state, dialogState)
        }
    }
}
