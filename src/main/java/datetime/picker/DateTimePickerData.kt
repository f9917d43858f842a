package datetime.picker

import timeselection.DateTimeUiModel

/**
 * Prepared data for building the scheduled order picker UI.
 * @property times Available day and time slots for the picker.
 * @property initialDefaultValue Default returned time when the picker opens. Can be an ISO timestamp,
 *   `"asap"` when asap is selected
 */
data class DateTimePickerData(
    val times: List<DateTimeUiModel>,
    val initialDefaultValue: String?,
)
