package help.centre.compose

import app.helpcontext.model.Action2
import app.helpcontext.model.ActionType2
import app.helpcontext.model.AnalyticEvent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import branding.Brand
import com.privomex.pie2.components.PieToastHost
import com.privomex.pie2.components.PieToastHostState
import com.renvalio.helpcentre.ui.faq.TopicListState
import com.renvalio.helpcentre.ui.helpcentre.HelpScreenState
import com.renvalio.helpcentre.ui.helpcentre.legacy.LegacyHelpState
import com.renvalio.helpcentre.ui.helpcentre.viewmodel.HelpContentState
import com.renvalio.helpcentre.ui.helpcentre.viewmodel.HelpDialogState
import app.help.display.DisplayFaqSection
import helpui.Benefit
import app.help.display.HelpAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import orderbuttons.OrderActionButton
import app.seltefen.SelteFenEvent
import app.orders.DisplayOrderData
import app.helpcentre.resources.StringIds
import app.foldable.ScreenSize
import snackbar.SnackbarState
import app.theme3.JetThemeValues

@Composable
private fun listHelpCentreScreenBody(
  state: HelpScreenState,
  screenContentType: ScreenSize,
  dialogState: HelpDialogState,
  brand: Brand,
  legacyState: LegacyHelpState,
  topicListState: TopicListState,
  contentState: HelpContentState,
  showHelp: Boolean,
  showBanner: Boolean,
  onUiAction: (HelpAction) -> Unit,
  onAction: (Action2) -> Unit,
  toastHostState: PieToastHostState
) {
  Box {
    // In the error state the retry callback sends TryAgain.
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
    // Placed after the state content in the Box, so the toast draws above it, anchored to the
    // bottom centre.
    PieToastHost(
      toastHostState,
      modifier = Modifier
        .align(Alignment.BottomCenter)
        .padding(bottom = JetThemeValues.spacings.base)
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

private fun readHelpCentreState(state: State<Brand>): Brand {
  return state.value
}

private fun emitDismissAction(onUiAction: (HelpAction) -> Unit) {
  onUiAction(HelpAction.Dismiss)
}

private fun openSheet(scope: CoroutineScope, state: SheetState) {
  // show() and hide() suspend, so they run in a launched coroutine and this returns before the
  // sheet finishes moving.
  scope.launch { state.show() }
}

private fun closeSheet(scope: CoroutineScope, state: SheetState) {
  scope.launch { state.hide() }
}

// Hides the sheet for every event except a dismissal, then forwards the event.
private fun handleSheetUiAction(
  scope: CoroutineScope,
  onUiAction: (SelteFenEvent) -> Unit,
  state: SheetState,
  uiAction: SelteFenEvent
) {
  // SheetDismissed is the one event that does not launch a hide. The hide is launched and not
  // awaited, so the event is forwarded while the sheet may still be animating closed.
  if (uiAction != SelteFenEvent.SheetDismissed) {
    scope.launch { state.hide() }
  }
  onUiAction(uiAction)
}

private fun emitBackAction(onUiAction: (HelpAction) -> Unit) {
  onUiAction(HelpAction.Back)
}

private fun emitCloseAction(onUiAction: (HelpAction) -> Unit) {
  onUiAction(HelpAction.Close)
}

private fun emitRetryAction(onUiAction: (HelpAction) -> Unit) {
  onUiAction(HelpAction.FlowEnded)
}

// An action that ends the flow also hides the sheet and reports the end of the flow.
private fun handleEndFlowAction(
  scope: CoroutineScope,
  onUiAction: (HelpAction) -> Unit,
  onAction: (Action2) -> Unit,
  state: SheetState,
  action: Action2
) {
  // Only END_FLOW hides the sheet and sends FlowEnded, and FlowEnded goes out before the action
  // itself. Every action type, END_FLOW included, is still passed to onAction.
  if (action.type == ActionType2.END_FLOW) {
    scope.launch { state.hide() }
    onUiAction(HelpAction.FlowEnded)
  }
  onAction(action)
}

// Live orders show their date in the stronger style.
@Composable
fun helpOrderInfoDateTypography(orderInformation: DisplayOrderData): TextStyle {
  val actionButtonsSet = OrderActionButton.getActionButtonsSet(orderInformation.status.value)
  // Only the three live-order sets get bodyStrong. Any other set, including one added later, falls
  // back to bodyRegular.
  return if (actionButtonsSet != OrderActionButton.LIVE_ORDER_NOT_ACCEPTED &&
    actionButtonsSet != OrderActionButton.LIVE_ORDER_ACCEPTED_NOT_LATE &&
    actionButtonsSet != OrderActionButton.LIVE_ORDER_ACCEPTED_LATE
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

private fun emitSearchAction(onUiAction: (HelpAction) -> Unit) {
  onUiAction(HelpAction.Search)
}

private fun forwardChatBotAction(
  onUiAction: (AnalyticEvent) -> Unit,
  action: AnalyticEvent
) {
  onUiAction(action)
}

private fun emitChatBotAction(onUiAction: (HelpAction) -> Unit) {
  onUiAction(HelpAction.OpenChatBot)
}

private fun wrapActionForwarder(onUiAction: (HelpAction) -> Unit, action: Action2) {
  onUiAction(HelpAction.ActionClicked(action))
}

private fun emitSupportAction(onUiAction: (HelpAction) -> Unit) {
  onUiAction(HelpAction.ContactSupport)
}

private fun wrapActionDispatch(onUiAction: (HelpAction) -> Unit, action: Action2) {
  onUiAction(HelpAction.ActionClicked(action))
}

private fun emitTopicSelected(
  onUiAction: (HelpAction) -> Unit,
  section: DisplayFaqSection
) {
  onUiAction(HelpAction.FaqSectionSelected(section))
}

private fun emitSectionSelected(
  onUiAction: (HelpAction) -> Unit,
  section: Benefit
) {
  onUiAction(HelpAction.BenefitSelected(section))
}

private fun invokeTryAgainCallback(function: () -> Unit) {
  function()
}

private fun emitRetryClickAction(onUiAction: (HelpAction) -> Unit) {
  onUiAction(HelpAction.TryAgain)
}

@Composable
private fun snackbarMessage(state: SnackbarState): String {
  // A when used as an expression must be exhaustive, so a new SnackbarState subtype will not
  // compile until it has a branch here. The phone number fills the format argument of the string
  // resource.
  return when (state) {
    is SnackbarState.DialUnavailable -> stringResource(
      StringIds.help_label_dial_unavailable,
      state.phoneNumber
    )
  }
}
