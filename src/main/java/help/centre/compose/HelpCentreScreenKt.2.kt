package help.centre.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import app.foldable.ScreenSize
import app.foldable.WindowStateUtils
import app.help.display.HelpAction
import app.helpcentre.display.DisplayFaqCategory
import app.helpcontext.model.AnalyticEvent
import messaging.ZendeskMessagingLoadingState
import app.helpcentre.resources.StringIds
import appbar.AppBarButton
import com.privomex.pie2.components.ButtonVariant2
import com.privomex.pie2.components.ComponentSize2
import com.privomex.pie2.components.LoadableToggleState
import com.privomex.pie2.components.PieButton
import com.privomex.pie2.components.SkeletonShape
import com.privomex.pie2.components.WidthMode
import com.privomex.pie2.components.skeleton
import drawables.PieIconIds
import loading.LocalShowSkeleton
import textformat.SentenceCase
import app.theme3.JetThemeValues

// This part of the help centre screen file holds the composables that render
// the FAQ topic sections, the search action button and the chat bot action. It also
// holds two small private helpers for state and feedback. Members used here but
// declared in other parts:
//   fun FaqV2TopicSectionItem(sectionItem: DisplayFaqCategory, onSectionClicked: (DisplayFaqCategory) -> Unit)
//   fun emitSearchAction(onUiAction: (HelpAction) -> Unit)
//   fun forwardChatBotAction(onChatBotActionClick: (AnalyticEvent) -> Unit, analyticEvent: AnalyticEvent?)
@Composable
fun FaqV2TopicSectionItems(
    screenContentType: ScreenSize,
    sectionList: List<DisplayFaqCategory>,
    onSectionClicked: (DisplayFaqCategory) -> Unit,
) {

    // On single-column windows the sections simply stack. Otherwise they are laid out as a grid
    // sized by columnCount.
    if (WindowStateUtils.isSingleColumn(screenContentType)) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            sectionList.forEach { section ->
                FaqV2TopicSectionItem(
                    sectionItem = section,
                    onSectionClicked = onSectionClicked
                )
            }
        }
    } else {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            val gridColumns = WindowStateUtils.columnCount(screenContentType)
            val lastItemIndex = sectionList.size - 1
            // Lay the sections out in rows of gridColumns cells each
            for (startingItemIndex in 0..lastItemIndex step gridColumns) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.Start
                ) {
                    repeat(gridColumns) { uldex ->
                        val idx = startingItemIndex + uldex

                        // Because every row starts at a multiple of gridColumns, idx % gridColumns
                        // equals uldex, so only the first cell of each row has no leading gap.
                        // With 3 columns, cells 1 and 2 each get a 16dp transparent spacer, giving
                        // 2 gaps per row.
                        if (idx % gridColumns != 0 && gridColumns != 1) {
                            Divider(
                                modifier = Modifier.width(16.dp),
                                color = Color.Transparent
                            )
                        }

                        // weight(1f) splits the width left after the spacers equally between all
                        // gridColumns cells, filled or not.
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .weight(1f),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            // The last row may be short, but the empty Column is still drawn with
                            // its weight so its items keep the same width as items in full rows.
                            // With 5 sections and 2 columns, rows start at 0, 2 and 4, and idx 5
                            // stays an empty cell.
                            if (idx < sectionList.size) {
                                val item = sectionList[idx]
                                FaqV2TopicSectionItem(
                                    sectionItem = item,
                                    onSectionClicked = onSectionClicked
                                )
                            }
                        }
                    }
                }
            }
        }

    }
}


@Composable
fun HelpActionBarSearchButton(onUiAction: (HelpAction) -> Unit) {
    // The click only hands onUiAction to emitSearchAction. The test tag lets UI tests find the
    // button.
    AppBarButton(
        iconId = PieIconIds.ic_pie_functionality_search,
        description = stringResource(StringIds.hint_search_topic),
        modifier = Modifier.testTag("TAG_FAQ_SEARCH_BUTTON"),
        onClick = {
            emitSearchAction(onUiAction = onUiAction)
        }
    )
}

@Composable
fun HelpCentreChatBotAction(
    analyticEvent: AnalyticEvent?,
    zendeskMessagingLoadingState: ZendeskMessagingLoadingState,
    onChatBotActionClick: (AnalyticEvent) -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(StringIds.chat_bot_action_header),
            modifier = Modifier
                .padding(top = JetThemeValues.spacings.medium)
                .testTag("TAG_HELP_CHAT_BOT_ACTION_TITLE"),
            color = JetThemeValues.colors.textPrimary,
            textAlign = TextAlign.Center,
            style = JetThemeValues.typography.titleMedium
        )

        Text(
            text = stringResource(StringIds.chat_bot_action_message),
            modifier = Modifier
                .padding(
                    top = JetThemeValues.spacings.small,
                    bottom = JetThemeValues.spacings.large
                )
                .testTag("TAG_HELP_CHAT_BOT_ACTION_MESSAGE"),
            color = JetThemeValues.colors.textPrimary,
            textAlign = TextAlign.Center,
            style = JetThemeValues.typography.bodyMedium
        )

        // The button shows its loading state only while the messaging state is LOADING. Every
        // other state leaves it enabled, so a click is possible before loading has started.
        PieButton(
            text = SentenceCase.capSentences(stringResource(StringIds.chat_bot_action_button)),
            variant = ButtonVariant2.Primary,
            modifier = Modifier
                .padding(
                    vertical = JetThemeValues.spacings.small,
                    horizontal = JetThemeValues.spacings.medium
                )
                .testTag("TAG_HELP_CHAT_BOT_ACTION_BUTTON")
                .fillMaxWidth()
                .skeleton(SkeletonShape.Custom(JetThemeValues.shapes.small), LocalShowSkeleton.current),
            size = ComponentSize2.Large,
            loadingState = if (zendeskMessagingLoadingState == ZendeskMessagingLoadingState.LOADING) LoadableToggleState.Loading() else LoadableToggleState.Enabled,
            widthMode = WidthMode.Fluid,
            onClick = {
                forwardChatBotAction(
                    onChatBotActionClick = onChatBotActionClick,
                    analyticEvent = analyticEvent
                )
            }
        )
    }
}

private fun setStateValue(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

/**
 * This always emits LaunchFeedbackForm and passes no data.
 */
private fun feedbackButtonClick(onUiAction: (HelpAction) -> Unit) {
    onUiAction(HelpAction.LaunchFeedbackForm)
}
