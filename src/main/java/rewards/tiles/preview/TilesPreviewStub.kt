package rewards.tiles.preview

import timeselection.DateTimeUiModel

/**
 * Carries no data of its own. It only gives the preview provider a value type; the date-time
 * picker's preview reads its days and default time from it (none).
 */
class TilesPreviewStub {
    val times: List<DateTimeUiModel> = emptyList()
    val defaultValue: String = ""
}
