/*
 * Shows a modal bottom sheet where the user picks a fulfilment time from a list of days and saves
 * it. The selection is a saveable string state seeded from defaultValue. TimeSelection updates
 * that state on each tap, and the Save action passes it to onValueChanged and then calls onClose.
 * The day shown is the first one whose QuadaRa entries hold the current selection, falling back to
 * the first day. A preview wraps the sheet in the theme, using a window size class built from the
 * screen configuration.
 */
package com.renvalio.scheduledorders.ui.composable

import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import com.privomex.pie2.components.BottomSheetFooter
import com.privomex.pie2.components.BottomSheetHeader
import com.privomex.pie2.components.PieBottomSheetModal
import com.privomex.pie2.components.rememberPieBottomSheetState
import resources.AdditionalProducts2
import timeselection.DateTimeUiModel
import app.theme.JetBridgeTheme
import rewards.tiles.preview.TilesPreviewProvider
import rewards.tiles.preview.TilesPreviewStub
import app.ui.AccessibleAction

@Composable
internal fun DateTimePickerBottomSheet(
    times: List<DateTimeUiModel>,
    defaultValue: String,
    onValueChanged: (String) -> Unit,
    modifier: Modifier = Modifier,
    onClose: () -> Unit = {},
    onDismiss: () -> Unit = {},
) {
    // rememberSaveable has no keys, so defaultValue is read only on first composition. The
    // selection survives recomposition and configuration changes, and a later defaultValue does
    // not reset it.
    val timeState = rememberSaveable { mutableStateOf(defaultValue) }

    // The day whose fulfilment times contain the currently selected time
    val selectedTimeUiModel = times.firstOrNull {
        // Only QuadaRa entries are compared. Other TimeUiModel kinds never make a day match.
        it.displayLocalTimes.filterIsInstance<DateTimeUiModel.TimeUiModel.QuadaRaUiModel>()
            .any { it.quadaRa == timeState.readTime() }
    }

    // Only Save reports the selection, and onValueChanged runs before onClose. Closing or
    // dismissing the sheet any other way discards the local choice.
    PieBottomSheetModal(
        modifier = modifier.testTag("DateTimePickerBottomSheet"),
        header = BottomSheetHeader(
            controls = BottomSheetHeader.SheetControls.PullTabControls,
            title = BottomSheetHeader.SheetTitle.TextTitle(
                text = stringResource(id = AdditionalProducts2.date_time_picker_header_title),
            ),
        ),
        footer = BottomSheetFooter(
            variant = BottomSheetFooter.FooterVariant.FullWidth,
            mainAction = AccessibleAction(
                label = stringResource(id = AdditionalProducts2.date_time_picker_save_button),
                onClick = {
                    onValueChanged(timeState.readTime())
                    onClose()
                },
            ),
        ),
        state = rememberPieBottomSheetState(onDismiss = onDismiss, onClose = onClose),
    ) {
        item {
            // fillParentMaxHeight stretches this single lazy item to the visible height of the
            // sheet's list.
            val itemModifier = Modifier
                .fillMaxWidth()
                .fillParentMaxHeight()
            Column(
                modifier = itemModifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // times must be non-empty: with no matching day, times.first() throws on an empty
                // list.
                TimeSelection(
                    availableTimes = times,
                    preparationTime = selectedTimeUiModel ?: times.first(),
                    selectedOption = timeState.readTime(),
                    onValueChanged = { timeState.onTimeChanged(newTime = it) },
                )
            }
        }
    }
}

@Composable
private fun DateTimePickerBottomSheetPreview(
    @PreviewParameter(provider = TilesPreviewProvider::class) preview: TilesPreviewStub,
) {
    JetBridgeTheme(true, windowSizeClass = currentWindowAdaptiveInfo()) {
        DateTimePickerBottomSheet(
            times = preview.times,
            defaultValue = preview.defaultValue,
            onValueChanged = {},
        )
    }
}

/**
 * Builds the size class from the configuration's screen size in dp. For example, a 411 by 891 dp
 * screen gives a compact width and a medium height.
 */
@Composable
fun currentWindowAdaptiveInfo(): WindowSizeClass {
    val configuration = LocalConfiguration.current
    val size = DpSize(configuration.screenWidthDp.dp, configuration.screenHeightDp.dp)
    return WindowSizeClass.calculateFromSize(size)
}

/**
 * These wrappers read and write the state's value, so the selection has a single place where it is
 * accessed.
 */
private fun MutableState<String>.readTime(): String = value

private fun MutableState<String>.onTimeChanged(newTime: String) {
    value = newTime
}
