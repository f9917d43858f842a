/*
 * Runs the scheduled-time picker's steps on the default dispatcher: prepareDateTimePicker takes
 * slots and a default value from GeneratePreorderTimesUseCase, loadSelectedScheduledTime reads the
 * stored time back, and confirmDateTimeSelection stores or clears it. The shared state is
 * dateTimeSelectionRepository, which gets setEndTime for a parsed ISO choice and cancel for a
 * null, ASAP or unparseable one. Display text comes from prettyDateFormatter given epoch
 * milliseconds, and a parse failure gives null text rather than an error.
 */
package datetime.picker

import app.auction.AuctionCountdown
import app.coroutine.DispatcherSet
import app.data.RelativeDateFormatter
import java.time.OffsetDateTime
import kotlinx.coroutines.withContext
import timeselection.DateTimeUiModel

class ManageScheduledDateTimeUseCase internal constructor(
    private val dateTimeSelectionRepository: AuctionCountdown,
    private val generatePreorderTimesUseCase: GeneratePreorderTimesUseCase,
    private val prettyDateFormatter: RelativeDateFormatter,
    private val coroutineDispatchers: DispatcherSet,
) {

    suspend fun confirmDateTimeSelection(
        selectedValue: String?,
        timesInPicker: List<DateTimeUiModel>,
    ): ConfirmedDateTimeResult = withContext(coroutineDispatchers.defaultDispatcher()) {
        val (confirmedValue, formattedDisplayTime) = resolveSelection(selectedValue, timesInPicker)
        ConfirmedDateTimeResult(
            confirmedIsoTime = confirmedValue,
            formattedDisplayTime = formattedDisplayTime,
        )
    }

    suspend fun loadSelectedScheduledTime(): LoadedScheduledTimeResult {
        return withContext(coroutineDispatchers.defaultDispatcher()) {
            val confirmedIsoTime = dateTimeSelectionRepository.getEndTime()
            // A stored value that OffsetDateTime cannot parse keeps its ISO string but gets null
            // display text.
            val formattedDisplayTime = confirmedIsoTime?.let { iso ->
                runCatching {
                    val epochMillis = OffsetDateTime.parse(iso).toInstant().toEpochMilli()
                    prettyDateFormatter.formatDayWithLabels(epochMillis)
                }.getOrNull()
            }

            LoadedScheduledTimeResult(
                confirmedIsoTime = confirmedIsoTime,
                formattedDisplayTime = formattedDisplayTime,
            )
        }
    }

    suspend fun prepareDateTimePicker(): DateTimePickerData = withContext(coroutineDispatchers.defaultDispatcher()) {
        val (times, defaultValue) = generatePreorderTimesUseCase.generatePreorderTimes()
        DateTimePickerData(times, defaultValue)
    }

    private fun resolveSelection(
        selectedValue: String?,
        timesInPicker: List<DateTimeUiModel>,
    ): Pair<String?, String?> {
        // No selection clears the stored time, and both result fields are null.
        if (selectedValue == null) {
            dateTimeSelectionRepository.cancel()
            return null to null
        }

        // An ASAP slot is kept as no time at all, so it cancels too.
        if (matchesSlotType(selectedValue, timesInPicker)) {
            dateTimeSelectionRepository.cancel()
            return null to null
        }

        // setEndTime runs only after parsing and formatting succeed, so a bad string is never
        // stored; for example, a value with no offset fails OffsetDateTime.parse and cancels
        // instead.
        return runCatching {
            val epochMillis = OffsetDateTime.parse(selectedValue).toInstant().toEpochMilli()
            val formattedDisplayTime = prettyDateFormatter.formatDayWithLabels(epochMillis)
            dateTimeSelectionRepository.setEndTime(selectedValue)
            selectedValue to formattedDisplayTime
        }.getOrElse {
            dateTimeSelectionRepository.cancel()
            null to null
        }
    }

    /**
     * Returns whether the first slot matching [selectedValue] is an ASAP slot.
     */
    private fun matchesSlotType(
        selectedValue: String?,
        times: List<DateTimeUiModel>,
    ): Boolean {
        if (selectedValue == null) return false
        // The search stops at the first slot whose quadaRa equals the value, even if a later slot
        // with that value has another type, and no match gives false.
        for (model in times) {
            for (slot in model.displayLocalTimes) {
                if (slot.quadaRa == selectedValue) {
                    return slot is DateTimeUiModel.TimeUiModel.AsapTimeUiModel
                }
            }
        }
        return false
    }
}
