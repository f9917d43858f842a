package help.centre.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.foldable.ScreenSize
import app.help.display.HelpAction
import app.help.model.ZendeskMessagingLoadingState
import app.helpcentre.resources.StringIds
import app.helpcontext.model.Action2
import app.helpcontext.model.AnalyticEvent
import app.seltefen.SelteFenBottomSheetLayout
import app.seltefen.SelteFenEvent
import app.seltefen.SelteFenState
import appbar.AppBarTitle
import appbar.FlexibleAppBar
import appbar.upButton
import com.privomex.pie2.components.PieToastHostState
import com.renvalio.helpcentre.ui.compose.valnoren.GarleRenFlowContent
import com.renvalio.helpcentre.ui.faq.TopicListState
import com.renvalio.helpcentre.ui.helpcentre.HelpScreenState
import com.renvalio.helpcentre.ui.helpcentre.legacy.HelpCentreLegacyViewModel
import com.renvalio.helpcentre.ui.helpcentre.legacy.LegacyHelpState
import com.renvalio.helpcentre.ui.helpcentre.viewmodel.HelpContentState
import com.renvalio.helpcentre.ui.helpcentre.viewmodel.HelpDialogState
import com.renvalio.helpcentre.ui.helpcentre.viewmodel.HelpFlowState
import kotlinx.coroutines.CoroutineScope

// the help centre screen's four slots that HelpCentreScreen calls, built over the pieces of the same
// screen (the body, the order picker's sheet layout and the help flow's content) and the sibling FAQ
// screen's app bar.

/** The help centre's app bar: its title, the up button and, once loaded, the FAQ search button. */
@Composable
internal fun helpCentreTopBar(onUiAction: (HelpAction) -> Unit, uiState: HelpScreenState) {
    FlexibleAppBar(
        title = AppBarTitle.SimpleTitle(stringResource(StringIds.title_activity_help_centre)),
        actions = {
            if (uiState is HelpScreenState.LoadedState) {
                HelpActionBarSearchButton(onUiAction)
            }
        },
        navigationIcon = upButton(
            { onUiAction(HelpAction.UpNavigation) },
            stringResource(StringIds.label_content_description_exit),
        ),
    )
}

/** The scaffold's body: the loading, loaded or error content inside the scaffold's padding. */
@Composable
internal fun helpCentreContent(
    screenContentType: ScreenSize,
    uiState: HelpScreenState,
    helpChannelUiState: HelpContentState,
    infoBannerUiState: HelpDialogState,
    legacyState: LegacyHelpState?,
    showHelpTopics: Boolean,
    showChatBot: Boolean,
    onUiAction: (HelpAction) -> Unit,
    onChatBotActionClick: (AnalyticEvent) -> Unit,
    topicListState: TopicListState?,
    pieToastHostState: PieToastHostState,
    zendeskLoadingState: State<ZendeskMessagingLoadingState>,
    paddingValues: PaddingValues,
) {
    Box(modifier = Modifier.padding(paddingValues)) {
        listHelpCentreScreenBody(
            state = uiState,
            screenContentType = screenContentType,
            dialogState = infoBannerUiState,
            brand = zendeskLoadingState.value,
            legacyState = legacyState,
            topicListState = topicListState,
            contentState = helpChannelUiState,
            showHelp = showChatBot,
            showBanner = showHelpTopics,
            onUiAction = onUiAction,
            onAction = onChatBotActionClick,
            toastHostState = pieToastHostState,
        )
    }
}

/** The order picker's sheet body; an event other than a dismissal hides the sheet first. */
@Composable
internal fun helpCentreSheetContent(
    selteFenState: SelteFenState,
    sheetState: SheetState,
    legacyViewModel: HelpCentreLegacyViewModel,
    coroutineScope: CoroutineScope,
    onSelteFenAction: (SelteFenEvent) -> Unit,
) {
    SelteFenBottomSheetLayout(
        state = selteFenState,
        selteFenModalBottomSheetState = sheetState,
        onEvent = { event -> handleSheetUiAction(coroutineScope, onSelteFenAction, sheetState, event) },
    )
}

/** The help flow's sheet body: the current step, its error or its loading step. */
@Composable
internal fun helpCentreBottomSheetContent(
    state: HelpFlowState,
    showHelpChannels: Boolean,
    coroutineScope: CoroutineScope,
    sheetState: SheetState,
    onUiAction: (HelpAction) -> Unit,
    onHelpFlowActionClick: (Action2) -> Unit,
) {
    GarleRenFlowContent(
        flowUiState = state,
        isBackEnabled = true,
        onActionClick = { action ->
            handleEndFlowAction(coroutineScope, onUiAction, onHelpFlowActionClick, sheetState, action)
        },
        onUiAction = onUiAction,
    )
}
