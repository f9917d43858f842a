/*
 * Renders the help centre screen in Jetpack Compose. listHelpCentreScreenBody picks loading
 * skeletons, the loaded content or an error view from HelpScreenState, and lays a toast host over
 * the result. For a loaded state, HelpCentreContent stacks these pieces in order: an information
 * banner; either a login card or the user's details with order information and action buttons; and
 * an FAQ list, which is either the category grid or the section list. The composables keep no
 * state of their own apart from scroll positions and the feedback label flag. Small private
 * helpers turn taps into HelpAction, Action2 or AnalyticEvent values and pass them to callbacks
 * supplied by the caller. Helpers near the end show or hide a SheetState from a CoroutineScope,
 * and map order status and snackbar state to a text style and a string.
 */
package help.centre.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.helpcentre.display.DisplayFaqCategory
import app.theme3.AppThemeValues
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Divider
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.foldable.ScreenSize
import app.foldable.WindowStateUtils
import app.help.display.HelpAction
import app.helpcontext.model.AnalyticEvent
import app.help.model.ZendeskMessagingLoadingState
import app.helpcentre.resources.StringIds
import appbar.AppBarButton
import com.privomex.pie2.components.ButtonVariant2
import com.privomex.pie2.components.ComponentSize2
import com.privomex.pie2.components.LoadableToggleState
import com.privomex.pie2.components.PieButton
import com.privomex.pie2.components.WidthMode
import com.privomex.pie2.components.skeleton
import drawables.PieIconIds
import loading.LocalShowSkeleton
import strings.SentenceCase
import app.theme3.JetThemeValues
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import app.helpcontext.model.Action2
import com.renvalio.helpcentre.ui.helpcentre.HelpScreenState
import com.renvalio.helpcentre.ui.helpcentre.viewmodel.HelpContentState
import com.renvalio.helpcentre.ui.helpcentre.viewmodel.HelpDialogState
import com.renvalio.helpcentre.ui.helpcentre.legacy.LegacyHelpState
import com.renvalio.helpcentre.ui.faq.TopicListState
import androidx.compose.foundation.background
import app.theme3.AppTheme
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import app.theme.JetBridgeTheme
import shapes.AppShapes
import kotlinx.coroutines.delay
import androidx.compose.ui.draw.clipToBounds
import com.privomex.pie2.components.BadgeShape
import kotlinx.collections.immutable.ImmutableList
import app.linkify.asString
import app.orders.DisplayOrderData
import valnoren.ValnorenAction
import valnoren.displayStringResourceValue
import com.privomex.pie2.components.ButtonVariant
import com.privomex.pie2.components.ComponentSize
import app.helpcontext.model.ActionType2
import androidx.compose.material3.SheetState
import androidx.compose.runtime.State
import androidx.compose.ui.text.TextStyle
import com.privomex.pie2.components.PieToastHost
import com.privomex.pie2.components.PieToastHostState
import app.help.display.DisplayFaqSection
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import orders.model.OrderAction
import app.seltefen.SelteFenEvent
import help.centre.snackbar.SnackbarState

// Clickable card showing an FAQ section's icon and title.
@Composable
fun FaqV2TopicSectionItem(
    section: DisplayFaqCategory,
    onSectionClicked: (DisplayFaqCategory) -> Unit
) {
    // Shape and container colour come from AppThemeValues, so every section card in both the list
    // and the grid looks the same. The whole card is the click target, and it passes back the same
    // section object it was built from.
    val shape = AppThemeValues.shapes.cardShape
    val colors = CardDefaults.cardColors(containerColor = AppThemeValues.colors.cardContainer)
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp)
            .clickable {
                onSectionClicked(section)
            },
        shape = shape,
        colors = colors
    ) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(modifier = Modifier.padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
                // With no content description, accessibility services skip the icon and read only
                // the title next to it. The tint recolours the drawable to the card content
                // colour, whatever its own colours are.
                Image(
                    modifier = Modifier
                        .size(36.dp),
                    painter = painterResource(section.icon),
                    contentDescription = null,
                    colorFilter = ColorFilter.tint(AppThemeValues.colors.cardContent),
                )
                Spacer(
                    modifier = Modifier.size(8.dp)
                )
                Text(
                    text = section.title,
                    modifier = Modifier
                        .wrapContentWidth()
                        .padding(horizontal = 16.dp, vertical = 16.dp),
                    color = AppThemeValues.colors.cardContent,
                    style = AppThemeValues.typography.sectionTitle,
                    textAlign = TextAlign.Start
                )
            }
        }
    }
}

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

    // On single-column screens, one card per section is stacked in list order. Otherwise the
    // sections form a grid whose column count WindowStateUtils gives for the same screen size. An
    // empty list produces an empty column in both branches.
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
                    section = section,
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
            // columnCount must be positive, because the loop below steps by it and Kotlin's step
            // throws IllegalArgumentException for a zero or negative step.
            val gridColumns = WindowStateUtils.columnCount(screenContentType)
            // For an empty list this is -1, so the range 0..-1 is empty and no rows are emitted.
            // Example: 5 sections and 2 columns give rows starting at indices 0, 2 and 4.
            val lastItemIndex = sectionList.size - 1
            // Lay the sections out in rows of gridColumns cells each
            for (startingItemIndex in 0..lastItemIndex step gridColumns) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.Start
                ) {
                    // Every row emits gridColumns cells even after the list runs out, so the last
                    // row keeps the same cell widths. With 5 sections and 2 columns, the final row
                    // holds index 4 and an empty cell for index 5.
                    repeat(gridColumns) { uldex ->
                        val idx = startingItemIndex + uldex

                        // Each row starts at a multiple of gridColumns, so idx % gridColumns
                        // equals the cell's position in its row. A 16 dp transparent gap therefore
                        // goes before every cell except the first, and a one-column grid gets no
                        // gaps at all.
                        if (idx % gridColumns != 0 && gridColumns != 1) {
                            Divider(
                                modifier = Modifier.width(16.dp),
                                color = Color.Transparent
                            )
                        }

                        // weight(1f) shares the width left after the gaps equally between the
                        // cells, so a blank trailing cell still takes its share and the filled
                        // cells line up with the rows above.
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .weight(1f),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            // Cells whose index is past the end of the list render an empty column
                            // instead of reading out of range.
                            if (idx < sectionList.size) {
                                val item = sectionList[idx]
                                FaqV2TopicSectionItem(
                                    section = item,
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
    // A tap sends HelpAction.SearchButtonClicked through emitSearchAction. The content description
    // reuses the search hint string, and the test tag lets UI tests find the button.
    AppBarButton(
        iconId = PieIconIds.ic_pie_functionality_search,
        contentDescription = stringResource(StringIds.hint_search_topic),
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
    // Header, message and button are centred in a full-width column. Spacing and typography come
    // from JetThemeValues, not AppThemeValues as in the section cards.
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

        // The label passes through SentenceCase.capSentences before display. The button shows a
        // loading state only while Zendesk messaging is LOADING; any other loading state leaves it
        // enabled. It also shows a skeleton whenever LocalShowSkeleton is set.
        PieButton(
            label = SentenceCase.capSentences(stringResource(StringIds.chat_bot_action_button)),
            variant = ButtonVariant2.Primary,
            modifier = Modifier
                .padding(
                    vertical = JetThemeValues.spacings.small,
                    horizontal = JetThemeValues.spacings.medium
                )
                .testTag("TAG_HELP_CHAT_BOT_ACTION_BUTTON")
                .fillMaxWidth()
                .skeleton(BadgeShape.Box(JetThemeValues.shapes.small), LocalShowSkeleton.current),
            size = ComponentSize2.Large,
            toggleState = if (zendeskMessagingLoadingState == ZendeskMessagingLoadingState.LOADING) LoadableToggleState.Loading() else LoadableToggleState.Enabled,
            width = WidthMode.Fluid,
            onClick = {
                analyticEvent?.let {
                    // When analyticEvent is null, the tap does nothing. Otherwise the event goes
                    // unchanged to onChatBotActionClick.
                    forwardChatBotAction(
                        onUiAction = onChatBotActionClick,
                        action = it
                    )
                }
            }
        )
    }
}

/**
 * The flag is a Compose MutableState, so this write schedules recomposition of whatever reads it;
 * here that is the feedback button label.
 */
private fun setStateValue(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

// the feedback button's label shows while its state holds true.
private fun isFeedbackLabelShown(state: MutableState<Boolean>): Boolean = state.value

/**
 * Every tap on the feedback button becomes HelpAction.LaunchFeedbackForm. No other data travels
 * with the click.
 */
private fun feedbackButtonClick(onUiAction: (HelpAction) -> Unit) {
    onUiAction(HelpAction.LaunchFeedbackForm)
}

@Composable
fun HelpCentreChatBotActionBox(
    action: Action2?,
    helpChannelUiState: HelpContentState,
    zendeskMessagingLoadingState: ZendeskMessagingLoadingState,
    onChatBotActionClick: (AnalyticEvent) -> Unit
) {
    // A non-null action takes precedence: its analyticsEvent drives the chat bot block, whatever
    // the help channel state is.
    if (action == null) {
        // Without an action, the help channel state decides whether a chat bot action is shown
        when (helpChannelUiState) {
            is HelpContentState.Content ->
                HelpCentreChatBotAction(
                    analyticEvent = helpChannelUiState.buttonEvent,
                    zendeskMessagingLoadingState = zendeskMessagingLoadingState,
                    onChatBotActionClick = onChatBotActionClick
                )

            // NoContent renders nothing, so neither the header nor the button appears.
            HelpContentState.NoContent -> Unit
        }
    } else {
        HelpCentreChatBotAction(
            analyticEvent = action.analyticsEvent,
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
    // The outer Box fills the screen. This lets the feedback button sit at its bottom-end corner,
    // on top of the scrolling content drawn before it.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // Only this Column scrolls. The feedback button outside it stays fixed while the content
        // moves underneath.
        Column(
            modifier = Modifier.verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.Start
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth(),
                contentAlignment = Alignment.Center
            ) {
                // The content width comes from WindowStateUtils for the screen size but never
                // drops below 300 dp. The surrounding full-width Box centres it.
                Column(
                    modifier = Modifier
                        .widthIn(min = 300.dp)
                        .width(WindowStateUtils.contentWidth(screenContentType)),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The banner box runs on every loaded render. It draws nothing when neither
                    // the display data nor the dialog state has banner content.
                    HelpCentreInformationBannerBox(uiState, infoBannerUiState)
                    // An empty username leads to the login card. That card's button sends
                    // HelpAction.GoToLogin through emitChatBotAction.
                    if (uiState.displayHelpData.getUsername().isEmpty()) {
                        HelpCentreLoginBlock { emitChatBotAction(onUiAction) }
                    } else {
                        HelpCentreUserInformation(uiState.displayHelpData.getUsername())
                        // With no order data, the no-orders text is shown and the order actions
                        // still render, but without a primary action.
                        if (uiState.orderData == null) {
                            HelpCentreNoOrderBlock()
                            // Order action clicks are wrapped as HelpAction.ValnorenAction by
                            // wrapActionForwarder before they reach onUiAction.
                            HelpCentreOrderActions(
                                helpChannelUiState = helpChannelUiState,
                                chatBotAction = uiState.displayHelpData.getChatBotAction(),
                                primaryAction = null,
                                zendeskMessagingLoadingState = zendeskMessagingLoadingState,
                                orderActions = uiState.displayHelpData.getOrderActions(),
                                onChatBotActionClick = onChatBotActionClick,
                                onActionClick = { action -> wrapActionForwarder(onUiAction, action) }
                            )
                        } else {
                            // With an order, the order card is shown. Its change-order button
                            // appears only when showOrderInfo is true, and it sends
                            // HelpAction.ChangeOrder.
                            HelpCentreOrderInformation(
                                orderInformation = uiState.orderData,
                                showChangeOrderButton = showOrderInfo
                            ) {
                                emitSupportAction(onUiAction)
                            }
                            // The call-restaurant action becomes the primary action, so it renders
                            // above the other order actions. Clicks are wrapped as
                            // HelpAction.ValnorenAction.
                            HelpCentreOrderActions(
                                helpChannelUiState = helpChannelUiState,
                                chatBotAction = uiState.displayHelpData.getChatBotAction(),
                                primaryAction = uiState.displayHelpData.getCallRestaurantAction(),
                                zendeskMessagingLoadingState = zendeskMessagingLoadingState,
                                orderActions = uiState.displayHelpData.getOrderActions(),
                                onChatBotActionClick = onChatBotActionClick,
                                onActionClick = { action -> wrapActionDispatch(onUiAction, action) }
                            )
                        }
                    }
                }
            }
            Spacer(modifier = Modifier.height(8.dp))
            // The category-based FAQ list is used only when showTopicList is true and a topic list
            // state exists. In every other case, the section list from the loaded state is shown.
            if (showTopicList && topicListState != null) {
                when (topicListState) {
                    is TopicListState.Error -> TODO()

                    // While loading, skeleton rows stand in for the categories. On success, a
                    // chosen category becomes HelpAction.GoToFaqSectionV2.
                    TopicListState.Loading -> HelpCentreFaqSectionLoadingV2(
                        screenContentType
                    )

                    is TopicListState.Success -> HelpCentreFaqSectionV2(
                        screenContentType,
                        topicListState.categoryList
                    ) { topic ->
                        emitTopicSelected(onUiAction, topic)
                    }
                }
            } else {
                // In this branch, a chosen section becomes HelpAction.GoToFaqSection.
                HelpCentreFaqSection(
                    uiState.sectionList
                ) { section ->
                    emitSectionSelected(onUiAction, section)
                }
            }
        }
        // A null legacy state and EmptyState both leave the feedback button out. Only IdleState
        // shows it, aligned to the bottom end with 16 dp padding.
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

@Composable
public fun HelpCentreFaqSectionLoadingV2(
    screenContentType: ScreenSize,
) {
    // The placeholders follow the layout of HelpCentreFaqSectionV2: a 1 dp divider, a
    // heading-sized skeleton, then columns of skeleton lines on the same section background.
    Column(
        horizontalAlignment = Alignment.Start,
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp).background(
            AppTheme.colors.sectionBackground,
        ),
    ) {
        Divider(
            thickness = 1.dp,
            color = AppTheme.colors.divider,
            modifier = Modifier,
        )
        // The loading accessibility string is the text under each skeleton, which gives the
        // placeholder the height of a real heading line.
        val loadingAccessibility =
            stringResource(
                id =
                    StringIds.label_accessibility_loading,
            )
        Text(
            text = loadingAccessibility,
            textAlign = TextAlign.Center,
            style = AppTheme.typography.heading,
            color = AppTheme.colors.textColor,
            modifier =
                Modifier.fillMaxWidth()
                    .padding(vertical = 16.dp)
                    .skeleton(BadgeShape.Box(AppTheme.shapes.skeleton), true),
        )
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = AppTheme.spacings.contentPadding),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start,
        ) {
            // With one column, the placeholders take the full row width. On EXPANDED screens, the
            // two weighted columns each take half of what is left after the 16 dp divider.
            Column(
                horizontalAlignment = Alignment.Start,
                modifier = Modifier.fillMaxWidth().weight(1f),
            ) {
                HelpCentreFaqSectionLoadingV2Column()
            }
            // Expanded screens show a second column of placeholders beside the first.
            if (screenContentType == ScreenSize.EXPANDED) {
                Divider(
                    modifier = Modifier.width(16.dp),
                )
                Column(
                    horizontalAlignment = Alignment.Start,
                    modifier = Modifier.fillMaxWidth().weight(1f),
                ) {
                    HelpCentreFaqSectionLoadingV2Column()
                }
            }
        }
    }
}

@Composable
public fun HelpCentreFaqSectionLoadingV2Column() {
    // Skeleton placeholder rows shown while the FAQ sections load.
    repeat(5) {
        val loadingAccessibility =
            stringResource(
                id =
                    StringIds.label_accessibility_loading,
            )
        // Each of the five lines is full width with 8 dp padding above and below. The skeleton is
        // always visible here and does not follow LocalShowSkeleton.
        Text(
            text = loadingAccessibility,
            modifier =
                Modifier.fillMaxWidth()
                    .padding(vertical = 8.dp)
                    .skeleton(BadgeShape.Box(AppTheme.shapes.skeleton), true),
        )
    }
}

@Composable
public fun HelpCentreFaqSectionV2(
    screenContentType: ScreenSize,
    sectionList: List<DisplayFaqCategory>,
    onSectionClicked: (DisplayFaqCategory) -> Unit,
) {
    // An empty category list renders nothing at all, not even the divider or the heading.
    if (sectionList.isNotEmpty()) Column(
        horizontalAlignment = Alignment.Start,
        modifier = Modifier.padding(vertical = 8.dp).fillMaxWidth().background(
            AppTheme.colors.sectionBackground,
        ),
    ) {
        Divider(
            thickness = 1.dp,
            color = AppTheme.colors.divider,
            modifier = Modifier,
        )
        Text(
            text = stringResource(id = StringIds.title_section_article_question_v2),
            textAlign = TextAlign.Center,
            style = AppTheme.typography.heading,
            color = AppTheme.colors.textColor,
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 16.dp),
        )
        // The same screen size is passed on, and FaqV2TopicSectionItems uses it to choose between
        // a single column and a grid.
        FaqV2TopicSectionItems(
            screenContentType,
            sectionList,
            onSectionClicked,
        )
    }
}

@Composable
fun HelpCentreFeedbackButton(
  modifier: Modifier = Modifier,
  onUiAction: (HelpAction) -> Unit,
) {
  // remember keeps the flag across recompositions, so the label stays hidden once the timer has
  // run. The flag starts as true each time the button enters composition.
  val showLabel = remember { mutableStateOf(true) }
  // Because the key is Unit, the effect starts once when the button enters composition. If the
  // button leaves before the delay ends, the effect is cancelled and the flag is never cleared.
  LaunchedEffect(Unit) {
    delay(3000) // Collapse the label to the icon after a short delay
    setStateValue(showLabel, false)
  }
  // The 48 dp minimum width and height keep a usable touch target once the label is gone and only
  // the icon remains.
  FloatingActionButton(
    onClick = { feedbackButtonClick(onUiAction) },
    modifier = modifier.sizeIn(minWidth = 48.dp, minHeight = 48.dp),
    shape = AppShapes.fabShape(),
    containerColor = AppTheme.colors.buttonContainer,
  ) {
    Row(
      modifier = Modifier.padding(start = 8.dp, end = 8.dp),
      horizontalArrangement = Arrangement.Start,
      verticalAlignment = Alignment.CenterVertically,
    ) {
      // The icon's description is the same string as the label, so accessibility still has a name
      // for the button after the label collapses.
      Icon(
        imageVector = ImageVector.vectorResource(PieIconIds.ic_pie_restaurant_review_large),
        contentDescription = stringResource(StringIds.label_fab_get_feedback),
        tint = AppTheme.colors.contentPrimary,
      )
      // Reading the state here subscribes this row to it. When the flag is cleared, the next
      // recomposition removes the spacer and the label.
      if (isFeedbackLabelShown(showLabel)) {
        Spacer(Modifier.width(8.dp))
        Text(
          text = stringResource(StringIds.label_fab_get_feedback),
        )
      }
    }
  }
}

@Composable
fun HelpCentreInformationBanner(
  title: String,
  message: String,
) {
  Row(
    modifier = Modifier
      .fillMaxWidth()
      .background(AppTheme.colors.bannerBackground)
      .padding(8.dp)
      .testTag("TAG_HELP_INFORMATION_BANNER"),
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.CenterVertically,
  ) {
    // The info icon has no content description, so accessibility reads only the title and message.
    Icon(
      imageVector = ImageVector.vectorResource(PieIconIds.ic_pie_alert_info_alert_circle),
      contentDescription = null,
      modifier = Modifier.padding(4.dp).size(24.dp),
      tint = AppTheme.colors.bannerContent,
    )
    Spacer(Modifier.width(8.dp))
    Column(
      modifier = Modifier.padding(),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start,
    ) {
      // A blank title or message is left out on its own. If both are blank, only the icon shows.
      if (title.isNotBlank()) {
        Text(
          text = title,
          modifier = Modifier.padding(horizontal = 8.dp),
          color = AppTheme.colors.bannerText,
          textAlign = TextAlign.Start,
          style = AppTheme.typography.title,
        )
      }
      if (message.isNotBlank()) {
        Text(
          text = message,
          modifier = Modifier.padding(horizontal = 8.dp),
          color = AppTheme.colors.bannerText,
          textAlign = TextAlign.Start,
          style = AppTheme.typography.body,
        )
      }
    }
  }
}

@Composable
internal fun HelpCentreInformationBannerBox(
  screenState: HelpScreenState.LoadedState,
  dialogState: HelpDialogState,
) {
  // A banner in the display help data takes priority. The dialog state is checked only when that
  // banner is null.
  val banner = screenState.displayHelpData.getInformationBanner()
  when {
    banner != null -> {
      HelpCentreInformationBanner(
        title = banner.getTitle(),
        message = banner.getMessage(),
      )
    }

    else -> {
      when (dialogState) {
        is HelpDialogState.Content -> {
          HelpCentreInformationBanner(
            title = dialogState.title,
            message = dialogState.message,
          )
        }

        // NoContent, with no banner in the display data, means no banner is drawn at all.
        HelpDialogState.NoContent -> Unit
      }
    }
  }
}

@Composable
fun HelpCentreInformationBannerPreview() {
  // Shows the banner with a fixed sample title and message inside JetBridgeTheme.
  JetBridgeTheme(true) {
    HelpCentreInformationBanner(
      title = "Information",
      message = "Preview message",
    )
  }
}

/**
 * Skeleton placeholders shown while the help centre content is loading.
 */
@Composable
public fun HelpCentreLoading(
    screenContentType: ScreenSize,
) {
    // The whole loading view scrolls and is clipped to its bounds, so the skeleton shapes do not
    // draw outside it.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .clipToBounds()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Unlike HelpCentreContent, no 300 dp minimum applies here; the width comes straight from
        // WindowStateUtils.
        Column(
            modifier = Modifier
                .width(WindowStateUtils.contentWidth(screenContentType)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Two skeleton texts stand in for a title line and a body line. Both use the loading
            // string, with title and body styles so their heights match.
            Text(
                text = stringResource(StringIds.label_accessibility_loading),
                modifier = Modifier
                    .padding(vertical = 16.dp)
                    .fillMaxWidth()
                    .skeleton(
                        visible = true,
                        variant = BadgeShape.Box(JetThemeValues.shapes.corners),
                    ),
                color = JetThemeValues.colors.onSurface,
                style = JetThemeValues.typography.titleMedium,
            )
            Spacer(Modifier.height(height = 8.dp))
            Text(
                text = stringResource(StringIds.label_accessibility_loading),
                modifier = Modifier
                    .padding(vertical = 16.dp)
                    .fillMaxWidth()
                    .skeleton(
                        visible = true,
                        variant = BadgeShape.Box(JetThemeValues.shapes.corners),
                    ),
                color = JetThemeValues.colors.onSurface,
                style = JetThemeValues.typography.bodyMedium,
            )
            // The empty card carries the same test tag as the card in HelpCentreLoginBlock, so a
            // lookup by that tag matches this placeholder while the screen is loading.
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag(tag = "TAG_HELP_CARD_LOGIN_BLOCK"),
                shape = JetThemeValues.shapes.card,
                colors = CardDefaults.cardColors(
                    containerColor = JetThemeValues.colors.surfaceVariant,
                ),
            ) { }
        }
        Spacer(modifier = Modifier.height(height = 8.dp))
        // The FAQ placeholders follow, with one column or two depending on the screen size.
        HelpCentreFaqSectionLoadingV2(screenContentType = screenContentType)
    }
}

@Composable
public fun HelpCentreLoginBlock(
    onLoginClicked: () -> Unit,
) {
    Box(
        modifier = Modifier
            .padding(all = 16.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        // The card fills the width of the Box, inside its 16 dp padding. The title, message and
        // button are centred inside it.
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .testTag(tag = "TAG_HELP_CARD_LOGIN_BLOCK"),
            shape = JetThemeValues.shapes.card,
            colors = CardDefaults.cardColors(
                containerColor = JetThemeValues.colors.surface,
            ),
        ) {
            Column(
                modifier = Modifier.padding(all = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    text = stringResource(StringIds.label_log_in_title),
                    modifier = Modifier.padding(all = 8.dp),
                    color = JetThemeValues.colors.onSurface,
                    textAlign = TextAlign.Center,
                    style = JetThemeValues.typography.headlineSmall,
                )
                Text(
                    text = stringResource(StringIds.label_log_in_to_view_order),
                    modifier = Modifier.padding(all = 8.dp),
                    color = JetThemeValues.colors.onSurface,
                    textAlign = TextAlign.Center,
                    style = JetThemeValues.typography.bodyMedium,
                )
                // A tap just calls onLoginClicked. In HelpCentreContent that sends
                // HelpAction.GoToLogin.
                PieButton(
                    label = stringResource(StringIds.label_log_in),
                    onClick = { onLoginClicked() },
                    variant = ButtonVariant2.Primary,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(all = 8.dp),
                    size = ComponentSize2.Large,
                    width = WidthMode.Fluid,
                )
            }
        }
    }
}

@Composable
public fun HelpCentreNoOrderBlock() {
    // HelpCentreContent shows this centred, tagged label when a logged-in user has no order data.
    Text(
        text = stringResource(StringIds.label_no_orders_placed),
        modifier = Modifier
            .fillMaxWidth()
            .padding(all = 8.dp)
            .testTag(tag = "TAG_HELP_NO_ORDER_LABEL"),
        color = JetThemeValues.colors.onSurface,
        textAlign = TextAlign.Center,
        style = JetThemeValues.typography.bodySmall,
    )
}

@Composable
fun HelpCentreOrderActions(
    helpChannelUiState: HelpContentState,
    chatBotAction: Action2?,
    primaryAction: Action2?,
    zendeskMessagingLoadingState: ZendeskMessagingLoadingState,
    orderActions: ImmutableList<Action2>,
    onChatBotActionClick: (AnalyticEvent) -> Unit,
    onActionClick: (Action2) -> Unit
) {
    // The chat bot block is emitted before and outside the Column. In the caller's Column it
    // therefore appears above the order actions.
    HelpCentreChatBotActionBox(
        action = chatBotAction,
        helpChannelUiState = helpChannelUiState,
        zendeskMessagingLoadingState = zendeskMessagingLoadingState,
        onChatBotActionClick = onChatBotActionClick
    )
    Column(
        modifier = Modifier
            .testTag("TAG_HELP_ORDER_ACTIONS_BLOCK")
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A primary action, when present, comes first with 8 dp vertical padding. The order
        // actions after it use 4 dp.
        primaryAction?.let {
            ValnorenAction(
                action = it,
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .fillMaxWidth()
                    .padding(vertical = 8.dp),
                loadState = zendeskMessagingLoadingState,
                onActionClick = { action ->
                    onActionClick(action)
                }
            )
        }

        // Order actions keep their list order, and an empty list adds nothing. Every action
        // receives the same Zendesk loading state as loadState, and each click goes to
        // onActionClick unchanged.
        orderActions.forEach {
            ValnorenAction(
                action = it,
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .fillMaxWidth()
                    .padding(vertical = 4.dp),
                loadState = zendeskMessagingLoadingState,
                onActionClick = { action ->
                    onActionClick(action)
                }
            )
        }
    }
}

@Composable
fun HelpCentreOrderInformation(
    orderInformation: DisplayOrderData,
    showChangeOrderButton: Boolean,
    onChangeOrderClicked: () -> Unit
) {
    val shape = AppTheme.shapes.cardShape

    // The card spans the width less 16 dp on each side and leaves 8 dp below it. Everything inside
    // is centred.
    Card(
        modifier =
            Modifier
                .padding(horizontal = 16.dp)
                .padding(bottom = 8.dp)
                .fillMaxWidth(),
        shape = shape,
        colors = CardDefaults.cardColors(containerColor = AppTheme.colors.cardBackground)
    ) {
        Column(
            modifier = Modifier.padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            HelpCentreRestaurantLogo(orderInformation.restaurantLogoUrl)
            Text(
                text = orderInformation.restaurantName,
                modifier = Modifier
                    .padding(8.dp)
                    .testTag("TAG_HELP_ORDER_RESTAURANT_NAME_LABEL"),
                color = AppTheme.colors.textDefault,
                textAlign = TextAlign.Center,
                style = AppTheme.typography.title
            )
            // The order number is inserted into the title_receipt_order_number format string.
            Text(
                text = stringResource(
                    StringIds.title_receipt_order_number,
                    orderInformation.orderNumber
                ),
                modifier = Modifier.padding(4.dp),
                color = AppTheme.colors.textDefault,
                textAlign = TextAlign.Center,
                style = AppTheme.typography.body
            )

            // The status text and its description are each resolved from their string resource
            // values. Each one is left out when it resolves to blank text.
            val orderStatus = displayStringResourceValue(orderInformation.orderStatusText)
            if (orderStatus.isNotBlank()) {
                Text(
                    text = orderStatus,
                    modifier = Modifier
                        .padding(4.dp)
                        .testTag("TAG_HELP_ORDER_STATUS_LABEL"),
                    color = AppTheme.colors.textDefault,
                    textAlign = TextAlign.Center,
                    style = AppTheme.typography.title
                )
            }

            val orderStatusDescription =
                displayStringResourceValue(orderInformation.orderStatusDescription)
            if (orderStatusDescription.isNotBlank()) {
                Text(
                    text = orderStatusDescription,
                    modifier = Modifier
                        .padding(4.dp)
                        .testTag("TAG_HELP_ORDER_STATUS_DESCRIPTION_LABEL"),
                    color = AppTheme.colors.textDefault,
                    textAlign = TextAlign.Center,
                    style = AppTheme.typography.body
                )
            }

            // The date shows only when it is present. Its style depends on whether the order is
            // live, as decided by helpOrderInfoDateTypography.
            orderInformation.orderDate?.let {
                Text(
                    text = asString(it),
                    modifier = Modifier
                        .padding(4.dp)
                        .testTag("TAG_HELP_ORDER_DATE_LABEL"),
                    color = AppTheme.colors.textDefault,
                    textAlign = TextAlign.Center,
                    style = helpOrderInfoDateTypography(orderInformation)
                )
            }

            // The change-order button is optional. A tap calls onChangeOrderClicked, which
            // HelpCentreContent turns into HelpAction.ChangeOrder.
            if (showChangeOrderButton) {
                PieButton(
                    label = stringResource(StringIds.help_label_get_help_other_order),
                    onClick = { onChangeOrderClicked() },
                    variant = ButtonVariant2.Secondary,
                    modifier = Modifier.padding(AppTheme.spacings.medium),
                    size = ComponentSize2.Large,
                    width = WidthMode.Fluid
                )
            }
        }
    }
}

@Composable
internal fun listHelpCentreScreenBody(
  state: HelpScreenState,
  screenContentType: ScreenSize,
  dialogState: HelpDialogState,
  brand: ZendeskMessagingLoadingState,
  legacyState: LegacyHelpState?,
  topicListState: TopicListState?,
  contentState: HelpContentState,
  showHelp: Boolean,
  showBanner: Boolean,
  onUiAction: (HelpAction) -> Unit,
  onAction: (AnalyticEvent) -> Unit,
  toastHostState: PieToastHostState
) {
  // The toast host is drawn after the state content inside the same Box, so it sits on top of it
  // at the bottom centre.
  Box {
    // Arguments go to HelpCentreContent by position: brand becomes zendeskMessagingLoadingState,
    // contentState becomes helpChannelUiState, showHelp becomes showOrderInfo and showBanner
    // becomes showTopicList. The error view's retry sends HelpAction.ReloadData.
    when (state) {
      is HelpScreenState.Loading -> HelpCentreLoading(screenContentType)
      is HelpScreenState.LoadedState -> HelpCentreContent(
        state,
        dialogState,
        screenContentType,
        brand,
        legacyState,
        topicListState,
        contentState,
        showHelp,
        showBanner,
        onUiAction,
        onAction
      )
      is HelpScreenState.Error -> HelpCentreErrorContent(
        screenContentType,
        { emitRetryClickAction(onUiAction) }
      )
    }
    PieToastHost(
      toastHostState,
      modifier = Modifier
        .align(Alignment.BottomCenter)
        .padding(bottom = JetThemeValues.spacings.medium)
    )
  }
}

private fun invokeCallback(function: () -> Unit) {
  function()
}

private fun forwardAction(onAction: (Action2) -> Unit, action: Action2) {
  onAction(action)
}

private fun forwardActionClicked(
  onAction: (Action2) -> Unit,
  actionClicked: Action2
) {
  onAction(actionClicked)
}

private fun invokeOrderCallback(function: () -> Unit) {
  function()
}

private fun readHelpCentreState(state: State<ZendeskMessagingLoadingState>): ZendeskMessagingLoadingState {
  return state.value
}

private fun emitDismissAction(onUiAction: (HelpAction) -> Unit) {
  onUiAction(HelpAction.OnBottomSheetClose)
}

/**
 * launch returns at once. show then suspends inside the new coroutine until the sheet is shown,
 * and it stops if the scope is cancelled.
 */
internal fun openSheet(scope: CoroutineScope, state: SheetState) {
  scope.launch { state.show() }
}

/**
 * Like openSheet, this returns before the hide animation ends, and hide runs only while the scope
 * is active.
 */
internal fun closeSheet(scope: CoroutineScope, state: SheetState) {
  scope.launch { state.hide() }
}

// Hides the sheet for every event except a dismissal, then forwards the event.
internal fun handleSheetUiAction(
  scope: CoroutineScope,
  onUiAction: (SelteFenEvent) -> Unit,
  state: SheetState,
  uiAction: SelteFenEvent
) {
  // The hide runs in a new coroutine, so onUiAction below is called right away, before the sheet
  // has finished hiding. For OnDismiss, the event is forwarded without touching the sheet.
  if (uiAction != SelteFenEvent.OnDismiss) {
    scope.launch { state.hide() }
  }
  onUiAction(uiAction)
}

/**
 * Sends HelpAction.GoBack.
 */
internal fun emitBackAction(onUiAction: (HelpAction) -> Unit) {
  onUiAction(HelpAction.GoBack)
}

/**
 * Sends HelpAction.CloseHelpFlow.
 */
internal fun emitCloseAction(onUiAction: (HelpAction) -> Unit) {
  onUiAction(HelpAction.CloseHelpFlow)
}

internal fun emitRetryAction(onUiAction: (HelpAction) -> Unit) {
  onUiAction(HelpAction.OnBottomSheetClose)
}

// An action that ends the flow also hides the sheet and reports the end of the flow.
internal fun handleEndFlowAction(
  scope: CoroutineScope,
  onUiAction: (HelpAction) -> Unit,
  onAction: (Action2) -> Unit,
  state: SheetState,
  action: Action2
) {
  // Only END_FLOW hides the sheet and sends OnBottomSheetClose. After that, every action, END_FLOW
  // included, goes to onAction, so the close event always comes first.
  if (action.type == ActionType2.END_FLOW) {
    scope.launch { state.hide() }
    onUiAction(HelpAction.OnBottomSheetClose)
  }
  onAction(action)
}

// Live orders show their date in the stronger style.
@Composable
fun helpOrderInfoDateTypography(orderInformation: DisplayOrderData): TextStyle {
  // The status value is mapped to an action set. LIVE_ORDER_NOT_ACCEPTED,
  // LIVE_ORDER_ACCEPTED_NOT_LATE and LIVE_ORDER_ACCEPTED_LATE select bodyStrong; any other set
  // selects bodyRegular.
  val actionButtonsSet = OrderAction.getActionButtonsSet(orderInformation.orderStatus.value)
  return if (actionButtonsSet != OrderAction.LIVE_ORDER_NOT_ACCEPTED &&
    actionButtonsSet != OrderAction.LIVE_ORDER_ACCEPTED_NOT_LATE &&
    actionButtonsSet != OrderAction.LIVE_ORDER_ACCEPTED_LATE
  ) {
    JetThemeValues.typography.bodyRegular
  } else {
    JetThemeValues.typography.bodyStrong
  }
}

private fun invokeTopicCallback(
  onUiAction: (DisplayFaqSection) -> Unit,
  section: DisplayFaqSection
) {
  onUiAction(section)
}

/**
 * Used by HelpActionBarSearchButton to send HelpAction.SearchButtonClicked.
 */
private fun emitSearchAction(onUiAction: (HelpAction) -> Unit) {
  onUiAction(HelpAction.SearchButtonClicked)
}

/**
 * Passes the chat bot analytic event through unchanged.
 */
private fun forwardChatBotAction(
  onUiAction: (AnalyticEvent) -> Unit,
  action: AnalyticEvent
) {
  onUiAction(action)
}

/**
 * Sends HelpAction.GoToLogin. HelpCentreContent wires it to the login card's button.
 */
private fun emitChatBotAction(onUiAction: (HelpAction) -> Unit) {
  onUiAction(HelpAction.GoToLogin)
}

/**
 * Wraps an order action clicked with no order data in HelpAction.ValnorenAction.
 */
private fun wrapActionForwarder(onUiAction: (HelpAction) -> Unit, action: Action2) {
  onUiAction(HelpAction.ValnorenAction(action))
}

/**
 * Sends HelpAction.ChangeOrder from the order card's button.
 */
private fun emitSupportAction(onUiAction: (HelpAction) -> Unit) {
  onUiAction(HelpAction.ChangeOrder)
}

/**
 * Wraps an order action clicked while order data exists in HelpAction.ValnorenAction.
 */
private fun wrapActionDispatch(onUiAction: (HelpAction) -> Unit, action: Action2) {
  onUiAction(HelpAction.ValnorenAction(action))
}

/**
 * A category chosen from the category list becomes HelpAction.GoToFaqSectionV2.
 */
private fun emitTopicSelected(
  onUiAction: (HelpAction) -> Unit,
  section: DisplayFaqCategory
) {
  onUiAction(HelpAction.GoToFaqSectionV2(section))
}

/**
 * A section chosen from the section list becomes HelpAction.GoToFaqSection.
 */
private fun emitSectionSelected(
  onUiAction: (HelpAction) -> Unit,
  section: DisplayFaqSection
) {
  onUiAction(HelpAction.GoToFaqSection(section))
}

private fun invokeTryAgainCallback(function: () -> Unit) {
  function()
}

/**
 * The error view's retry becomes HelpAction.ReloadData.
 */
private fun emitRetryClickAction(onUiAction: (HelpAction) -> Unit) {
  onUiAction(HelpAction.ReloadData)
}

@Composable
internal fun snackbarMessage(state: SnackbarState): String {
  // This when is an expression with no else branch, so every SnackbarState subtype needs its own
  // branch here. DialUnavailable inserts its phone number into the dial-unavailable string.
  return when (state) {
    is SnackbarState.DialUnavailable -> stringResource(
      StringIds.help_label_dial_unavailable,
      state.phoneNumber
    )
  }
}
