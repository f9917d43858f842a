package help.centre.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.foldable.ScreenSize
import foldable.contentModifier
import app.helpcontext.model.Action2
import app.helpcontext.model.AnalyticEvent
import app.help.display.HelpAction
import com.renvalio.helpcentre.ui.helpcentre.HelpScreenState
import com.renvalio.helpcentre.ui.helpcentre.viewmodel.HelpContentState
import com.renvalio.helpcentre.ui.helpcentre.viewmodel.HelpDialogState
import com.renvalio.helpcentre.ui.helpcentre.legacy.LegacyHelpState
import com.renvalio.helpcentre.ui.faq.TopicListState
import messaging.ZendeskMessagingLoadingState

@Composable
fun HelpCentreChatBotActionBox(
    action: Action2?,
    helpChannelUiState: HelpContentState,
    zendeskMessagingLoadingState: ZendeskMessagingLoadingState,
    onChatBotActionClick: (AnalyticEvent) -> Unit
) {
    if (action == null) {
        // Without an action, the help channel state decides whether a chat bot action is shown
        when (helpChannelUiState) {
            is HelpContentState.Content ->
                HelpCentreChatBotAction(
                    action = helpChannelUiState.buttonEvent,
                    zendeskMessagingLoadingState = zendeskMessagingLoadingState,
                    onChatBotActionClick = onChatBotActionClick
                )

            // NoContent renders no chat bot action at all.
            HelpContentState.NoContent -> Unit
        }
    } else {
        // A non-null action always wins, and helpChannelUiState is ignored on this path.
        HelpCentreChatBotAction(
            action = action.analyticsEvent,
            zendeskMessagingLoadingState = zendeskMessagingLoadingState,
            onChatBotActionClick = onChatBotActionClick
        )
    }
}

@Composable
fun HelpCentreContent(
    uiState: HelpScreenState.LoadedState,
    infoBannerUiState: HelpDialogState,
    screenContentType: ScreenSize,
    zendeskMessagingLoadingState: ZendeskMessagingLoadingState,
    legacyHelpState: LegacyHelpState?,
    topicListState: TopicListState?,
    helpChannelUiState: HelpContentState,
    showOrderInfo: Boolean,
    showTopicList: Boolean,
    onUiAction: (HelpAction) -> Unit,
    onChatBotActionClick: (AnalyticEvent) -> Unit
) {
    // fillMaxSize gives the overlaid feedback button a full-screen area to align against.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // Only this Column scrolls, and it carries both the header blocks and the FAQ section.
        Column(
            modifier = Modifier.verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.Start
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth(),
                contentAlignment = Alignment.Center
            ) {
                // widthIn comes before width, so the width from contentModifier is held to at
                // least 300dp on narrow screens.
                Column(
                    modifier = Modifier
                        .widthIn(min = 300.dp)
                        .width(contentModifier(screenContentType)),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    HelpCentreInformationBannerBox(uiState, infoBannerUiState)
                    // An empty username shows only the login block. The user information, order
                    // and action blocks render only when a username is present.
                    if (uiState.displayHelpData.username.isEmpty()) {
                        HelpCentreLoginBlock { emitChatBotAction(onUiAction) }
                    } else {
                        HelpCentreUserInformation(uiState.displayHelpData.username)
                        // Without order data the secondary action is always passed as null. Clicks
                        // also go through wrapActionForwarder instead of wrapActionDispatch, so
                        // the two branches route actions differently.
                        if (uiState.orderData == null) {
                            HelpCentreNoOrderBlock()
                            HelpCentreOrderActions(
                                helpChannelUiState = helpChannelUiState,
                                primaryAction = uiState.displayHelpData.primaryAction,
                                secondaryAction = null,
                                zendeskMessagingLoadingState = zendeskMessagingLoadingState,
                                buttonList = uiState.displayHelpData.items,
                                onChatBotActionClick = onChatBotActionClick,
                                onActionClick = { action -> wrapActionForwarder(onUiAction, action) }
                            )
                        } else {
                            HelpCentreOrderInformation(
                                orderData = uiState.orderData,
                                showOrderInfo = showOrderInfo
                            ) {
                                emitSupportAction(onUiAction)
                            }
                            HelpCentreOrderActions(
                                helpChannelUiState = helpChannelUiState,
                                primaryAction = uiState.displayHelpData.primaryAction,
                                secondaryAction = uiState.displayHelpData.secondaryAction,
                                zendeskMessagingLoadingState = zendeskMessagingLoadingState,
                                buttonList = uiState.displayHelpData.items,
                                onChatBotActionClick = onChatBotActionClick,
                                onActionClick = { action -> wrapActionDispatch(onUiAction, action) }
                            )
                        }
                    }
                }
            }
            Spacer(modifier = Modifier.height(8.dp))
            // The V2 FAQ section needs both the flag and a non-null state. If either is missing,
            // the legacy sectionList is shown, even when topicListState holds data.
            if (showTopicList && topicListState != null) {
                when (topicListState) {
                    is TopicListState.TopicListErrorState -> TODO()

                    TopicListState.TopicListLoadingState -> HelpCentreFaqSectionLoadingV2(
                        screenContentType
                    )

                    is TopicListState.TopicListSuccessState -> HelpCentreFaqSectionV2(
                        screenContentType,
                        topicListState.categoryList
                    ) { topic ->
                        emitTopicSelected(onUiAction, topic)
                    }
                }
            } else {
                HelpCentreFaqSection(
                    uiState.sectionList
                ) { section ->
                    emitSectionSelected(onUiAction, section)
                }
            }
        }
        // The feedback button sits in the outer full-size Box, outside the scrolling Column.
        // BottomEnd therefore pins it to the screen corner instead of scrolling with the content.
        // A null legacyHelpState shows no button.
        legacyHelpState?.let {
            when (it) {
                LegacyHelpState.EmptyState -> Unit // No ui , do nothing
                LegacyHelpState.IdleState -> HelpCentreFeedbackButton(
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .padding(16.dp),
                    onUiAction = onUiAction
                )
            }
        }
    }
}
