/*
 * Renders a day-and-time picker: a snapping horizontal row of day chips above a snapping vertical
 * list of time radio buttons for the chosen day. The chosen day and the last tapped time live in
 * saveable state that survives recreation. Changing the day re-runs an effect that reports a time
 * through onOptionSelected, and tapping a time records it and reports it directly. When the chosen
 * day is null or has no QuadaRaUiModel times, a no-times card replaces the list.
 */
package com.renvalio.scheduledorders.ui.composable

import android.annotation.SuppressLint
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import com.privomex.pie2.components.PieChip
import app.theme3.AppTheme
import timeselection.DateTimeUiModel
import app.linkify.asString

/**
 * The suppression is for the BoxWithConstraints below, whose constraints scope is never read.
 */
@SuppressLint("UnusedBoxWithConstraintsScope")
@Composable
fun DateTimeSelection(
    fulfilmentTimes: List<DateTimeUiModel>,
    selectedDate: DateTimeUiModel?,
    selectedTime: String?,
    onOptionSelected: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // selectedDate only seeds this state, since the rememberSaveable has no keys, so a later
    // change to the parameter does not move the selection.
    var selectedSlot by rememberSaveable { mutableStateOf(selectedDate) }
    // Kept as a State object rather than a delegate; it holds the time last tapped, so switching
    // days can return to the same quadaRa when the new day offers it.
    val lastSelectedSpecificTime =
        rememberSaveable { mutableStateOf(selectedTime) }
    val listState = rememberLazyListState()
    // When the day changes, keep the previously chosen time if that day offers it, else take its first time.
    LaunchedEffect(selectedSlot) {
        // This also runs on first composition, so the initial day reports selectedTime back, or
        // that day's first time if selectedTime isn't offered. Entries that aren't
        // QuadaRaUiModel are skipped, matching the list shown below.
        val timesToShow = selectedSlot?.displayLocalTimes
            ?.filterIsInstance<DateTimeUiModel.TimeUiModel.QuadaRaUiModel>()
        val firstOption = timesToShow?.run {
            // For example, if the user tapped time "T" on day A and then picks day B whose list
            // also has "T", "T" is reported again; if B lacks it, B's first time is reported.
            firstOrNull { it.quadaRa == lastSelectedSpecificTime.value }
                ?: firstOrNull()
        }
        // With no day or no times, nothing is reported, so the caller keeps whatever value it had
        // before.
        firstOption?.quadaRa?.let {
            onOptionSelected.invoke(it)
        }
    }
    // Recomputed on every composition with the same filter the effect uses, so the rows match what
    // the effect can report.
    val timesToDisplay =
        selectedSlot?.displayLocalTimes
            ?.filterIsInstance<DateTimeUiModel.TimeUiModel.QuadaRaUiModel>()
            ?: emptyList()
    Column(
        modifier = modifier.fillMaxWidth().testTag("DateTimePickerDateTimeOptions"),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        BoxWithConstraints(
            modifier = Modifier.fillMaxWidth()
        ) {
            LazyRow(
                state = listState,
                modifier = Modifier.fillMaxWidth().selectableGroup(),
                horizontalArrangement = Arrangement.spacedBy(AppTheme.spacings.listItemSpacing),
                flingBehavior = rememberSnapFlingBehavior(listState)
            ) {
                // Selection is by equality with selectedSlot, so if selectedSlot is not in
                // fulfilmentTimes no chip is shown selected.
                items(fulfilmentTimes.size) { index ->
                    val isSelected = fulfilmentTimes[index] == selectedSlot
                    // A tap only changes selectedSlot; the time is reported by the effect above,
                    // and tapping the already selected day changes no key, so nothing is re-sent.
                    PieChip(
                        modifier = Modifier.testTag("DateTimePickerDayOption$index"),
                        selected = isSelected,
                        label = fulfilmentTimes[index].displayLocalDay.asString(),
                        onClick = { selectedSlot = fulfilmentTimes[index] }
                    )
                }
            }
        }
        Box(
            modifier = Modifier.fillMaxWidth().weight(1f).padding(top = AppTheme.spacings.contentTop),
            contentAlignment = Alignment.TopCenter
        ) {
            if (timesToDisplay.isNotEmpty()) {
                // Remembered inside the branch, so the scroll position is dropped whenever the
                // no-times card is shown, but kept when moving between days that both have times.
                val timeListState = rememberLazyListState()
                LazyColumn(
                    state = timeListState,
                    modifier = Modifier.fillMaxHeight().selectableGroup(),
                    verticalArrangement = Arrangement.spacedBy(
                        space = AppTheme.spacings.listItemSpacing
                    ),
                    flingBehavior = rememberSnapFlingBehavior(timeListState)
                ) {
                    // Lazy list keys must be unique, so each quadaRa may appear only once within a
                    // day's times.
                    items(
                        items = timesToDisplay,
                        key = { it.quadaRa },
                        contentType = { null }
                    ) { item ->
                        FulfillmentTimeSlotRadioButton(
                            modifier = Modifier.testTag("DateTimePickerTimeOption" + item.quadaRa),
                            label = item.localTime.asString(),
                            quadaRa = item.quadaRa,
                            selected = (item.quadaRa == lastSelectedSpecificTime.value),
                            onOptionSelected = {
                                lastSelectedSpecificTime.value = it
                                onOptionSelected.invoke(it)
                            }
                        )
                    }
                }
            } else {
                // Reached both when no day is selected and when the selected day has no
                // QuadaRaUiModel entries.
                NoOrderTimesAvailableCard(modifier = Modifier.align(Alignment.TopCenter))
            }
        }
    }
}
