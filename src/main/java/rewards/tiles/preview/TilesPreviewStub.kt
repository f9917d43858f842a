package rewards.tiles.preview

import timeselection.DateTimeUiModel

/**
 * Carries no data of its own. It gives the preview provider a value type; the date-time picker's
 * preview reads its (empty) times and default value.
 */
class TilesPreviewStub(
    val times: List<DateTimeUiModel> = emptyList(),
    val defaultValue: String = "",
)
