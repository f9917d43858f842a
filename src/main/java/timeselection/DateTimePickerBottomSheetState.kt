/*
 * Holds the date-time picker sheet's visibility, day options, default and confirmed schedule
 * values, and an ASAP flag defaulting to true.
 */
package timeselection

data class DateTimePickerBottomSheetState(
    val show: Boolean = false,
    val times: List<DateTimeUiModel> = emptyList(),
    val initialDefaultValue: String? = null,
    val confirmedScheduledDateTime: String? = null,
    val formattedConfirmedDateTime: String? = null,
    val isCurrentSelectionAsap: Boolean = true,
)
