/*
 * Renders a choice between ordering now and scheduling for later, with both radio buttons driven
 * by one remembered selection state built from the available times and the caller's current value.
 * Picking a radio button only changes which option the state holds. The date and time picker below
 * is shown only while the scheduled option is selected. A time chosen there reaches onValueChanged
 * only when the state reports scheduled times.
 */
package com.renvalio.scheduledorders.ui.composable

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import resources.AdditionalProducts2
import app.theme3.ThemeValues
import timeselection.DateTimeUiModel
import timeselection.TimeSelectionState
import timeselection.rememberTimeSelectionState

@Composable
public fun TimeSelection(
    availableTimes: List<DateTimeUiModel>,
    preparationTime: DateTimeUiModel?,
    selectedOption: String?,
    onValueChanged: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Both radio buttons and the visibility check read their selection from this single state
    // object, so they agree with each other.
    val state = rememberTimeSelectionState(
        times = availableTimes,
        defaultQuadaRa = selectedOption,
        onValueChanged = onValueChanged,
    )

    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(bottom = ThemeValues.spacings.medium),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Disabled when the state has no ASAP time.
        TimeSelectionRadioButton(
            selected = state.getSelectedOption() == OrderTiming.ASAP,
            label = stringResource(AdditionalProducts2.customer_details_fulfilment_time_now_text),
            quadaRaOption = OrderTiming.ASAP,
            onOptionSelected = { selectAsap(state, it) },
            enabled = state.hasAsapTime,
            modifier = Modifier.testTag("DateTimePickerAsapOption"),
        )

        TimeSelectionRadioButton(
            selected = state.getSelectedOption() == OrderTiming.SCHEDULED,
            label = stringResource(AdditionalProducts2.date_time_picker_schedule_for_later_text),
            quadaRaOption = OrderTiming.SCHEDULED,
            onOptionSelected = { selectScheduled(state, it) },
            enabled = state.hasScheduledTimes,
            modifier = Modifier.padding(top = ThemeValues.spacings.medium)
                .testTag("DateTimePickerScheduledOption"),
        )

        AnimatedVisibility(
            visible = state.getSelectedOption() == OrderTiming.SCHEDULED,
            modifier = Modifier.padding(top = ThemeValues.spacings.medium),
        ) {
            // The picker gets the caller's selectedOption unchanged, not the state's chosen
            // option, so its highlighted time comes from outside.
            DateTimeSelection(availableTimes, preparationTime, selectedOption, onOptionSelected = {
                forwardTimeIfScheduled(state, onValueChanged, it)
            })
        }
    }
}

/**
 * Only updates the state and never calls onValueChanged, so switching options alone does not
 * report a new value.
 */
private fun selectAsap(state: TimeSelectionState, option: OrderTiming) {
    state.selectOption(option)
}

/**
 * Same as selectAsap: a state update with no callback.
 */
private fun selectScheduled(state: TimeSelectionState, option: OrderTiming) {
    state.selectOption(option)
}

private fun forwardTimeIfScheduled(
    state: TimeSelectionState,
    onValueChanged: (String) -> Unit,
    newTime: String,
) {
    // When hasScheduledTimes is false the new time is dropped and the caller's value stays as it
    // was.
    if (state.hasScheduledTimes) {
        onValueChanged(newTime)
    }
}
