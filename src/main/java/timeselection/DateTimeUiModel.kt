package timeselection

import android.os.Parcelable

import app.linkify.UiText
import kotlinx.parcelize.Parcelize

@Parcelize
data class DateTimeUiModel(
    val displayLocalDate: UiText,
    val displayLocalDay: UiText,
    val displayLocalTimes: List<TimeUiModel>,
) : Parcelable {
    /**
     * quadaRa is what gets passed to onValueChanged; for ASAP the mapper sets the literal
     * "asap".
     */
    sealed interface TimeUiModel : Parcelable {
        val quadaRa: String

        @Parcelize
        data class QuadaRaUiModel(
            override val quadaRa: String,
            val localTime: UiText,
        ) : TimeUiModel

        @Parcelize
        data class AsapTimeUiModel(
            override val quadaRa: String,
        ) : TimeUiModel
    }
}
