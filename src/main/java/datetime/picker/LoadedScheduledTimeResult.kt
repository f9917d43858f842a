package datetime.picker

/**
 * Result used to restore an already selected scheduled time when opening the picker.
 * @property confirmedIsoTime Most recently selected ISO timestamp. Null when no selection was made.
 * @property formattedDisplayTime Formatted time for display. Null if no selection was made
 *   or selection could not be parsed.
 */
data class LoadedScheduledTimeResult(
    val confirmedIsoTime: String?,
    val formattedDisplayTime: String?,
)
