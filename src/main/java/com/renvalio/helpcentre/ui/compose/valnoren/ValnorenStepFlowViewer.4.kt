package com.renvalio.helpcentre.ui.compose.valnoren

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.help.display.HelpAction
import app.helpcontext.model.Action2
import app.helpcontext.model.DisplayBadItemIssueSelectionData
import app.helpcontext.model.DisplayCompensationMethodSelectionData
import app.helpcontext.model.DisplayCompensationSummarySelectionData
import app.helpcontext.model.DisplayData
import app.helpcontext.model.DisplayInputAndActionsData
import app.helpcontext.model.DisplayItemSelectionData
import app.helpcontext.model.DisplayLateOrderUpdateData
import app.helpcontext.model.DisplayTorroZaItemSelectionData
import app.helpcontext.model.DisplayOrderStatusCheckData
import app.helpcontext.model.DisplayRequestCsatData
import app.helpcontext.model.DisplayTextAndActionsData
import app.torroza.selection.ValnorenFlowLoadingStep
import app.torroza.selection.GarleRenFlowError
import app.torroza.selection.TorroZaItemSelectionView
import app.theme3.JetThemeValues
import com.renvalio.helpcentre.ui.helpcentre.viewmodel.HelpFlowState
import java.time.Clock

/**
 * Picks one step composable from the concrete DisplayData type. Only the text-and-actions step
 * reads isModal, and only the order status check step reads the clock.
 */
@Composable
fun ValnorenStepFlowContent(
    data: DisplayData,
    isModal: Boolean,
    isBackEnabled: Boolean,
    clock: Clock,
    onActionClick: (Action2) -> Unit,
    onUiAction: (HelpAction) -> Unit
) {
    // While enabled, this handler consumes the system back press and emits a dismiss action in its
    // place.
    BackHandler(enabled = isBackEnabled) {
        onUiAction.emitDismissAction()
    }

    when (data) {
        is DisplayBadItemIssueSelectionData -> ValnorenBadItemIssueStepFlow(data, onActionClick)
        is DisplayCompensationMethodSelectionData -> ValnorenCompensationMethodSelectionStepFlow(
            data,
            onActionClick
        )

        is DisplayCompensationSummarySelectionData -> ValnorenCompensationSummarySelectionStepFlow(
            data,
            onActionClick
        )

        is DisplayInputAndActionsData -> ValnorenInputAndActionStepFlow(data, onActionClick)
        is DisplayItemSelectionData -> ValnorenItemSelectionStepFlow(data, onActionClick)
        is DisplayLateOrderUpdateData -> ValnorenLateOrderStepFlow(data, onActionClick)
        is DisplayOrderStatusCheckData -> ValnorenOrderStatusCheckStepFlow(data, clock, onActionClick)
        is DisplayRequestCsatData -> ValnorenRequestCsatStepFlow(data, onActionClick)
        is DisplayTextAndActionsData -> ValnorenTextAndActionsStepFlow(data, isModal, onActionClick)
        is DisplayTorroZaItemSelectionData -> TorroZaItemSelectionView(data, onActionClick)
    }
}

@Composable
fun ValnorenTextAndActionsStepFlow(
    data: DisplayTextAndActionsData,
    isModal: Boolean,
    onActionClick: (Action2) -> Unit
) {
    val listModifier = Modifier
        .background(JetThemeValues.colors.backgroundColor())
        .padding(vertical = JetThemeValues.spacings.verticalSpacing())

    LazyColumn(modifier = listModifier, horizontalAlignment = Alignment.CenterHorizontally) {
        // Modal steps lead with a single header item that holds header, body and end icon. Other
        // steps lead with the icon alone. The header text and body items below are added in both
        // cases.
        if (isModal) {
            val header: @Composable LazyItemScope.() -> Unit = {
                ValnorenHeaderEndIcon(
                    header = data.header,
                    body = data.body,
                    icon = data.headerIcon
                )
            }
            item(content = header)
        } else {
            val icon: @Composable LazyItemScope.() -> Unit = {
                HeaderValnorenFlowIcon(
                    data.headerIcon,
                    Modifier
                )
            }
            item(content = icon)
        }

        item {
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(8.dp)
                    .testTag("TAG_FLOW_HEADER"),
                text = data.header,
                style = JetThemeValues.typography.headerTextStyle(),
                color = JetThemeValues.colors.headerTextColor(),
                textAlign = TextAlign.Center
            )
        }

        item {
            BasicValnorenBody(
                data.body,
                Modifier.padding(start = 8.dp, top = 8.dp, end = 8.dp, bottom = 16.dp)
            )
        }

        item {
            // The footer banner must be non-null for this step type, or the !! throws
            // NullPointerException during composition.
            ValnorenFooterBanner(data.footerBanner!!)
        }

        item {
            // Primary and extra actions share one click callback, so every action reaches the same
            // handler.
            FlowActionsSection(data.actions, data.extraActions, onActionClick)
        }
    }
}

/**
 * Maps each flow state to its screen: the step content, an error view, a loading step, or nothing.
 */
@Composable
fun GarleRenFlowContent(
    flowUiState: HelpFlowState,
    isBackEnabled: Boolean,
    onActionClick: (Action2) -> Unit,
    onUiAction: (HelpAction) -> Unit
) {
    when (flowUiState) {
        is HelpFlowState.FlowStep -> {
            // Each step is given a UTC system clock, so callers deeper down can take a Clock as a
            // parameter instead of reading the time directly.
            val clock = Clock.systemUTC()
            ValnorenStepFlowContent(
                flowUiState.displayData,
                flowUiState.isModal,
                isBackEnabled,
                clock,
                onActionClick,
                onUiAction
            )
        }

        is HelpFlowState.UnhandledError -> GarleRenFlowError(flowUiState.reason)
        // The Hidden state composes no content at all.
        HelpFlowState.Hidden -> {
        }
        HelpFlowState.Loading -> ValnorenFlowLoadingStep()
    }
}
