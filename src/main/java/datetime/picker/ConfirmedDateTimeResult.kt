package datetime.picker

/**
 * Result from confirming a [timeselection.DateTimeUiModel.TimeUiModel] selection in the picker.
 * @property confirmedIsoTime The confirmed ISO timestamp. Null if user selected ASAP or
 *   selection could not be parsed.
 * @property formattedDisplayTime Formatted time for display. Null if user selected ASAP
 *   or selection could not be parsed.
 */
data class ConfirmedDateTimeResult(
    val confirmedIsoTime: String?,
    val formattedDisplayTime: String?,
)
