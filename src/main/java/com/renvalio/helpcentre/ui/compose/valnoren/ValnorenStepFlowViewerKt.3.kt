package com.renvalio.helpcentre.ui.compose.valnoren

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.core.text.HtmlCompat
import app.helpcontext.model.Action2
import app.helpcontext.model.DisplayOrderStatusCheckData
import app.helpcontext.model.DisplayRequestCsatData
import app.torroza.selection.HtmlText
import app.theme3.JetThemeValues
import components.ChapiAction
import java.time.Clock

@Composable
fun ValnorenOrderStatusCheckStepFlow(
    data: DisplayOrderStatusCheckData,
    clock: Clock,
    onActionClick: (Action2) -> Unit
) {
    // Background comes before padding, so the theme colour also fills the 16dp inset around the
    // items.
    LazyColumn(
        modifier = Modifier
            .background(JetThemeValues.colors.background)
            .padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        populateOrderStatusCheckLazyColumn(
            data = data,
            clock = clock,
            onActionClick = onActionClick,
            lazyListScope = this
        )
    }
}

private fun populateOrderStatusCheckLazyColumn(
    data: DisplayOrderStatusCheckData,
    clock: Clock,
    onActionClick: (Action2) -> Unit,
    lazyListScope: LazyListScope
) {
    with(lazyListScope) {
        // The order of these items is the top-to-bottom order on screen. Each section is its own
        // lazy item.
        item { OrderStatusHeaderIconItem(data) }
        item { OrderStatusHeaderTextItem(data) }
        item { OrderStatusDueDateHeaderItem(data) }
        // The clock is passed through rather than read here, so the caller picks the time source
        // for the due time.
        item { OrderStatusDueTimeItem(data, clock) }
        item { OrderStatusBodyItem(data) }
    }
}

@Composable
private fun LazyItemScope.OrderStatusHeaderIconItem(
    data: DisplayOrderStatusCheckData
) {
    HeaderValnorenFlowIcon(data.headerIcon, Modifier)
}

@Composable
private fun LazyItemScope.OrderStatusHeaderTextItem(
    data: DisplayOrderStatusCheckData
) {
    // Both flows use the same header test tag, so one test lookup finds the header in either flow.
    Text(
        text = data.header,
        modifier = Modifier
            .padding(8.dp)
            .testTag("TAG_FLOW_HEADER"),
        color = JetThemeValues.colors.onBackground,
        style = JetThemeValues.typography.titleMedium
    )
}

@Composable
private fun LazyItemScope.OrderStatusDueDateHeaderItem(
    data: DisplayOrderStatusCheckData
) {
    HtmlText(
        html = HtmlCompat.fromHtml(data.dueDateHeader.joinToString("<br>"), HtmlCompat.FROM_HTML_MODE_LEGACY, null, null),
        modifier = Modifier.padding(8.dp)
    )
}

@Composable
private fun LazyItemScope.OrderStatusDueTimeItem(
    data: DisplayOrderStatusCheckData,
    clock: Clock
) {
    ValnorenOrderDueTimeText(
        dueDateRange = data.dueDateRange,
        time = data.dueDate,
        clock = clock,
        showPleaseAllowMore = true
    )
}

@Composable
private fun LazyItemScope.OrderStatusBodyItem(data: DisplayOrderStatusCheckData) {
    BasicValnorenBody(data.body, Modifier)
}

@Composable
fun ValnorenRequestCsatStepFlow(
    data: DisplayRequestCsatData,
    onActionClick: (Action2) -> Unit
) {
    LazyColumn(
        modifier = Modifier
            .background(JetThemeValues.colors.background)
            .padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        populateRequestCsatLazyColumn(
            data = data,
            onActionClick = onActionClick,
            lazyListScope = this
        )
    }
}

private fun populateRequestCsatLazyColumn(
    data: DisplayRequestCsatData,
    onActionClick: (Action2) -> Unit,
    lazyListScope: LazyListScope
) {
    with(lazyListScope) {
        // The actions item comes last, so the buttons sit below the body text.
        item { RequestCsatHeaderIconItem(data) }
        item { RequestCsatHeaderTextItem(data) }
        item { RequestCsatBodyItem(data) }
        item { RequestCsatActionsItem(data, onActionClick) }
    }
}

@Composable
private fun LazyItemScope.RequestCsatHeaderIconItem(
    data: DisplayRequestCsatData
) {
    HeaderValnorenFlowIcon(data.headerIcon, Modifier)
}

@Composable
private fun LazyItemScope.RequestCsatHeaderTextItem(
    data: DisplayRequestCsatData,
) {
    Text(
        text = data.header,
        modifier = Modifier
            .padding(8.dp)
            .testTag("TAG_FLOW_HEADER"),
        color = JetThemeValues.colors.onBackground,
        style = JetThemeValues.typography.titleMedium
    )
}

@Composable
private fun LazyItemScope.RequestCsatBodyItem(data: DisplayRequestCsatData) {
    BasicValnorenBody(data.body, Modifier)
}

@Composable
private fun LazyItemScope.RequestCsatActionsItem(
    data: DisplayRequestCsatData,
    onActionClick: (Action2) -> Unit
) {
    Row(verticalAlignment = Alignment.Top) {
        // Every action gets weight 1f, so they split the row width equally after the 8dp spacers.
        // For example, two actions each get half of what is left after one spacer. With no actions
        // the row is empty.
        data.actions.forEachIndexed { index, action ->
            ChapiAction(
                action = action,
                modifier = Modifier
                    .padding(vertical = 8.dp)
                    .weight(1f),
                onPrimaryActionClick = onActionClick
            )
            // Spacer only between actions, not after the last one
            if (index < data.actions.lastIndex) {
                Spacer(modifier = Modifier.width(8.dp))
            }
        }
    }
}

@Composable
private fun LazyItemScope.RequestCsatActionItem(
    action: Action2,
    onActionClick: (Action2) -> Unit
) {
    ChapiAction(
        action = action,
        modifier = Modifier.padding(vertical = 8.dp),
        onPrimaryActionClick = onActionClick
    )
}
