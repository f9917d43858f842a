package com.renvalio.helpcentre.ui.compose.valnoren

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import app.helpcontext.model.Action2
import app.helpcontext.model.DisplayItemSelectionData
import app.helpcontext.model.DisplayLateOrderUpdateData
import app.helpcontext.model.DueDateRange

import chapibanner.ValnorenFooterBannerModel

import app.theme3.AppTheme

import java.time.Clock
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

@Composable
internal fun ValnorenItemSelectionStepFlow(
    data: DisplayItemSelectionData,
    onActionClick: (Action2) -> Unit
) {
    // remember keeps the selections across recompositions but not across configuration changes.
    val selectionState: SnapshotStateMap<Any, Any> = remember { mutableStateMapOf() }
    // derivedStateOf recomputes only when map entries read by allSelectedItemsValid change.
    // Readers of isValid therefore recompose only when the result flips.
    val isValid: State<Boolean> = remember { derivedStateOf { allSelectedItemsValid(selectionState) } }

    LazyColumn(
        modifier = Modifier
            .background(AppTheme.colors.backgroundDefault)
            .padding(vertical = 16.dp, horizontal = 0.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        populateItemSelectionLazyColumn(data, selectionState, onActionClick, isValid)
    }
}

private fun LazyListScope.populateItemSelectionLazyColumn(
    data: DisplayItemSelectionData,
    selectionState: SnapshotStateMap<Any, Any>,
    onActionClick: (Action2) -> Unit,
    isValid: State<Boolean>
) {
    item { ValnorenItemSelectionHeaderItem(data) }
}

@Composable
private fun LazyItemScope.ValnorenItemSelectionHeaderItem(data: DisplayItemSelectionData) {
    ValnorenHeaderEndIcon(data.header, data.body, data.headerIcon)
}

@Composable
internal fun ValnorenLateOrderStepFlow(data: DisplayLateOrderUpdateData, onActionClick: (Action2) -> Unit) {
    LazyColumn(
        modifier = Modifier
            .background(AppTheme.colors.backgroundDefault)
            .padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        populateLateOrderLazyColumn(data, onActionClick)
    }
}

private fun LazyListScope.populateLateOrderLazyColumn(data: DisplayLateOrderUpdateData, onActionClick: (Action2) -> Unit) {
    // Items appear in this order. Body, notice and banner are skipped when null, so the list can
    // shrink to three items.
    item { ValnorenLateOrderHeaderIconItem(data) }
    item { ValnorenLateOrderHeaderTextItem(data) }
    item { ValnorenOrderDueTimeText(data.dueDateRange, data.dueTime) }
    data.body?.let { body -> item { ValnorenLateOrderBodyItem(body) } }
    data.notice?.let { notice -> item { ValnorenLateOrderNoticeItem(notice) } }
    data.footerBanner?.let { banner -> item { ValnorenFooterBanner(banner) } }
}

@Composable
private fun ValnorenLateOrderHeaderIconItem(data: DisplayLateOrderUpdateData) {
    HeaderValnorenFlowIcon(data.headerIcon, Modifier)
}

@Composable
private fun ValnorenLateOrderHeaderTextItem(data: DisplayLateOrderUpdateData) {
    Text(
        text = data.header,
        modifier = Modifier
            .padding(8.dp)
            .testTag("TAG_FLOW_HEADER"),
        color = AppTheme.colors.contentDefault,
        style = AppTheme.typography.heading
    )
}

@Composable
private fun ValnorenLateOrderBodyItem(body: String) {
    Text(
        text = body,
        modifier = Modifier.padding(8.dp),
        color = AppTheme.colors.contentDefault,
        style = AppTheme.typography.body
    )
}

@Composable
private fun ValnorenLateOrderNoticeItem(notice: String) {
    Text(
        text = notice,
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentWidth()
            .background(AppTheme.colors.backgroundHighlight, AppTheme.shapes.medium)
            .padding(vertical = 8.dp),
        color = AppTheme.colors.contentDefault,
        textAlign = TextAlign.Center,
        style = AppTheme.typography.caption
    )
}

@Composable
private fun ValnorenOrderDueTimeText(
    dueDateRangeData: DueDateRange?,
    dueTimeData: ZonedDateTime?,
    clock: Clock? = null,
    showAlert: Boolean = false
) {
    // A due range wins over a single due time; when both are null, this renders nothing.
    if (dueDateRangeData != null) {
        // Both ends must be ISO zoned date-time strings; ZonedDateTime.parse throws
        // DateTimeParseException on anything else.
        val startTime = ZonedDateTime.parse(dueDateRangeData.start)
        val endTime = ZonedDateTime.parse(dueDateRangeData.end)
        // Times are shown in the device zone in its short locale form, so a start of 18:30 UTC
        // reads as 19:30 on a device at UTC+1.
        val formattedStartTime = DateTimeFormatter
            .ofLocalizedTime(FormatStyle.SHORT)
            .withZone(ZoneId.systemDefault())
            .format(startTime)
        val formattedEndTime = DateTimeFormatter
            .ofLocalizedTime(FormatStyle.SHORT)
            .withZone(ZoneId.systemDefault())
            .format(endTime)

        Text(
            modifier = Modifier.padding(8.dp),
            text = "$formattedStartTime – $formattedEndTime",
            color = AppTheme.colors.contentDefault,
            style = AppTheme.typography.heading,
        )
    } else if (dueTimeData != null) {
        val timeToDisplay = dueTimeData.withZoneSameInstant(ZoneId.systemDefault())
        val formattedTime = DateTimeFormatter
            .ofLocalizedTime(FormatStyle.SHORT)
            .withZone(ZoneId.systemDefault())
            .format(dueTimeData)
        // With alerts on, a due time that has already passed gets the alert color.
        val color = if (showAlert) {
            when {
                // Callers that pass showAlert = true must also pass a clock, or the !! throws.
                // isBefore compares instants, so the zones of the two values do not affect the
                // result.
                timeToDisplay.isBefore(clock!!.instant().atZone(ZoneId.systemDefault())) -> AppTheme.colors.contentAlert
                else -> AppTheme.colors.contentDefault
            }
        } else {
            AppTheme.colors.contentDefault
        }
        Text(
            modifier = Modifier.padding(8.dp),
            text = formattedTime,
            color = color,
            style = AppTheme.typography.heading
        )
    }
}
